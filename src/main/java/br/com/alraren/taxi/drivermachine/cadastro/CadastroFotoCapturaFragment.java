/*
 * The index from newInstance picks the subtitle and photo that the host activity supplies. A
 * captured thumbnail is shown here and handed back to that activity through onConfirmarFoto.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

/**
 * One photo of a step: shows the photo taken so far and takes a new one with the device's camera
 * app. The camera's answer comes back through the activity, which hands it on to this fragment.
 */
public class CadastroFotoCapturaFragment extends Fragment {

    /**
     * Request code the camera is started with; onActivityResult ignores every other code.
     */
    public static final int REQUEST_FOTO = 7001;
    private static final String INDICE = "indice";

    private ImageView imgFoto;

    public static CadastroFotoCapturaFragment newInstance(int indice) {
        CadastroFotoCapturaFragment fragment = new CadastroFotoCapturaFragment();
        Bundle args = new Bundle();
        args.putInt(INDICE, indice);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cadastro_foto_captura, container, false);
        // The host must be a CadastroEtapaFotoActivity; any other activity fails this cast.
        CadastroEtapaFotoActivity activity = (CadastroEtapaFotoActivity) requireActivity();
        int indice = requireArguments().getInt(INDICE);
        TextView txtSubtitulo = view.findViewById(R.id.txtSubtitulo);
        txtSubtitulo.setText(activity.getSubtitulo(indice));
        // A null subtitle hides the field rather than showing an empty line.
        txtSubtitulo.setVisibility(activity.getSubtitulo(indice) == null ? View.GONE : View.VISIBLE);
        imgFoto = view.findViewById(R.id.imgFoto);
        imgFoto.setImageDrawable(activity.getFoto(indice));

        CadastroFotoViewModel viewModel = new ViewModelProvider(activity).get(CadastroFotoViewModel.class);
        View btnTirarFoto = view.findViewById(R.id.btnTirarFoto);
        // The capture button follows the edit state, observed with the view's lifecycle so the
        // observer ends with the view.
        viewModel.getIsEditActive().observe(getViewLifecycleOwner(), btnTirarFoto::setEnabled);
        btnTirarFoto.setOnClickListener(v -> {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // For a profile picture the intent carries an extra asking the camera app for the
            // front camera.
            if (viewModel.isCapturingProfile()) {
                camera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            try {
                // Started from the activity, so the result arrives at the activity first; when no
                // app can take the picture, the indisponivel toast is shown.
                activity.startActivityForResult(camera, REQUEST_FOTO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.indisponivel, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, other request codes and replies without extras leave the current
        // photo unchanged.
        if (requestCode != REQUEST_FOTO || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) return;
        // With no output location set, the camera returns only a small bitmap in the "data" extra.
        Bitmap foto = (Bitmap) data.getExtras().get("data");
        if (foto == null) return;
        Drawable drawable = new BitmapDrawable(getResources(), foto);
        // The same drawable is shown here and handed to the activity through onConfirmarFoto.
        imgFoto.setImageDrawable(drawable);
        ((CadastroEtapaFotoActivity) requireActivity()).onConfirmarFoto(drawable);
    }
}
