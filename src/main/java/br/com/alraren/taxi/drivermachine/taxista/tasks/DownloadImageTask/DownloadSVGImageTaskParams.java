/*
 * Holds the URL and the optional width, height and fill colour that DownloadSVGImageTask reads.
 * The shorter constructors pass null for what they omit, and the task then keeps the SVG's own
 * size or skips tinting.
 */
package br.com.alraren.taxi.drivermachine.taxista.tasks.DownloadImageTask;

public class DownloadSVGImageTaskParams {
    String url;
    Integer width;
    Integer height;
    Integer color;

    public DownloadSVGImageTaskParams(String url, Integer width, Integer height, Integer color) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.color = color;
    }

    public DownloadSVGImageTaskParams(String url, Integer width, Integer height) {
        this(url, width, height, null);
    }

    DownloadSVGImageTaskParams(String url) {
        this(url, null, null, null);
    }
}
