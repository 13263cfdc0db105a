package net.garnovan.android.crazingmath;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the menu and connect screens.
 */
public class BaseActivity extends AppCompatActivity {
}
