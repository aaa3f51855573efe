package com.jalteria.tentacle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The final screen, opened by More on the guide's last page.
 */
public class LastActivity extends AppCompatActivity {
}
