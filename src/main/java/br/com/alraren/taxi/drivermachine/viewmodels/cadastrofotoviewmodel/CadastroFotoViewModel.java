package br.com.alraren.taxi.drivermachine.viewmodels.cadastrofotoviewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.viewmodels.CadastroBaseViewModel;

/**
 * ViewModel of a photo step; tells the capture screen whether the photo is of the driver's face.
 */
public class CadastroFotoViewModel extends CadastroBaseViewModel {
    private boolean isCapturingProfile;

    public CadastroFotoViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isCapturingProfile() {
        return isCapturingProfile;
    }

    public void setIsCapturingProfile(boolean isCapturingProfile) {
        this.isCapturingProfile = isCapturingProfile;
    }
}
