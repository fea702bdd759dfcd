package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import repository.ApiFactory;

/** Base of the app's list screens; gives ApiFactory the context it reads the server address from. */
public class BaseActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ApiFactory.context = getApplicationContext();
    super.onCreate(savedInstanceState);
  }
}
