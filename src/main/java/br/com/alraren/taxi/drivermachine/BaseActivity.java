package br.com.alraren.taxi.drivermachine;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that run without a logged-in driver (launch, splash, login).
 */
public abstract class BaseActivity extends FragmentActivity {
}
