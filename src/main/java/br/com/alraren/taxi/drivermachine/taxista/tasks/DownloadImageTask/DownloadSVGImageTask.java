/*
 * Downloads an SVG from a URL on a background thread and parses it with AndroidSVG. Back on the UI
 * thread, it optionally resizes the SVG and tints its fill, then renders it into a PictureDrawable
 * and sets that on the given ImageView. doInBackground stores the params array so that
 * onPostExecute can read the size and colour, and only the first entry is used. A download or
 * parse failure is logged and yields null, which leaves the ImageView unchanged.
 */
package br.com.alraren.taxi.drivermachine.taxista.tasks.DownloadImageTask;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.URL;

public class DownloadSVGImageTask extends AsyncTask<DownloadSVGImageTaskParams, Void, SVG> {

    ImageView imageView;
    DownloadSVGImageTaskParams[] params;
    Context ctx;

    public DownloadSVGImageTask(Context _ctx, ImageView imageView) {
        this.ctx = _ctx;
        this.imageView = imageView;
    }

    protected SVG doInBackground(DownloadSVGImageTaskParams... _params) {
        params = _params;
        String url = params[0].url;
        SVG svg = null;

        try {
            InputStream in = new URL(url).openStream();
            svg = SVG.getFromInputStream(in);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return svg;
    }

    protected void onPostExecute(SVG svg) {
        if (svg != null) {
            // The size is applied only when both width and height are given; if either is missing,
            // the document keeps its own size.
            if (params[0].width != null && params[0].height != null) {
                svg.setDocumentWidth(params[0].width.intValue());
                svg.setDocumentHeight(params[0].height.intValue());
            }

            RenderOptions renderOptions = RenderOptions.create();
            if (params[0].color != null) {
                final int col = params[0].color;
                // Masking keeps the low 24 bits and drops alpha, so 0x80FF0000 becomes "#FF0000",
                // which is then set as the svg element's fill through CSS.
                final String hexColor = String.format("#%06X", (0xFFFFFF & col));
                renderOptions = renderOptions
                        .css(String.format("svg { fill: %s; }", hexColor));
            }

            Picture picture = svg.renderToPicture((int) svg.getDocumentWidth(), (int) svg.getDocumentHeight(), renderOptions);
            PictureDrawable pictureDrawable = new PictureDrawable(picture);
            imageView.setImageDrawable(pictureDrawable);
        }
    }
}
