/*
 * Robolectric tests that check the app's Android resources against its generated R class. They
 * cover the manifest label and launcher icon, the splash theme's attributes and its two-layer
 * background, the dev-server values and their lookup by name, the system UI style string, loading
 * of every drawable and raw file, and that each R field names a resource of its own type and name.
 * Each test reads through the application context and its Resources from RuntimeEnvironment.
 */
package com.synono.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void applicationIsLabelledAndIconedFromR() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertNotNull(app.getDrawable(R.mipmap.ic_launcher));
    assertNotNull(app.getDrawable(R.mipmap.ic_launcher_round));
  }

  @Test
  public void splashThemeGivesPrimaryColourAndLayeredBackground() {
    app.setTheme(R.style.Theme_App_SplashScreen);
    // TypedArray indices 0, 1 and 2 follow the order of this attribute array, and a default of 0
    // makes an unresolved attribute fail the comparison.
    TypedArray a = app.obtainStyledAttributes(new int[] {android.R.attr.windowBackground, android.R.attr.editTextBackground, android.R.attr.colorPrimary});
    assertEquals(R.drawable.ic_launcher_background, a.getResourceId(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(2, 0));
    // The styled array is recycled only after all three reads.
    a.recycle();
    LayerDrawable background = (LayerDrawable) app.getDrawable(R.drawable.ic_launcher_background);
    assertEquals(2, background.getNumberOfLayers());
    assertEquals(res.getColor(R.color.splashscreen_background, null), ((ColorDrawable) background.getDrawable(0)).getColor());
    // A plain Drawable does not expose its source id, so the Robolectric shadow is used to read
    // which resource the second layer was inflated from.
    assertEquals(R.drawable.splashscreen_logo, shadowOf(background.getDrawable(1)).getCreatedFromResId());
  }

  @Test
  public void devServerSettingsAreFoundByNameAsReactNativeLooksThemUp() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    // getIdentifier returns 0 for an unknown name, so equality shows the string names resolve to
    // the same ids as R.
    assertEquals(R.integer.react_native_dev_server_port, res.getIdentifier("react_native_dev_server_port", "integer", app.getPackageName()));
    assertEquals(R.string.react_native_dev_server_ip, res.getIdentifier("react_native_dev_server_ip", "string", app.getPackageName()));
  }

  @Test
  public void systemUiStyleIsLight() {
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void bundledImagesAndFontsLoad() throws Exception {
    // Each field name is the assertion message, so a failure names the drawable, and getInt(null)
    // reads the static id.
    for (Field f : R.drawable.class.getFields()) assertNotNull(f.getName(), app.getDrawable(f.getInt(null)));
    // openRawResource throws for a missing resource, and the stream is closed right away.
    for (Field f : R.raw.class.getFields()) res.openRawResource(f.getInt(null)).close();
  }

  @Test
  public void everyFieldOfRIsAResourceOfItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field f : type.getFields()) {
        int id = f.getInt(null);
        // Style names use dots where R fields use underscores, so Theme_App_SplashScreen is
        // expected as com.synono.app:style/Theme.App.SplashScreen.
        String name = type == R.style.class ? f.getName().replace('_', '.') : f.getName();
        assertEquals("com.synono.app:" + type.getSimpleName() + "/" + name, res.getResourceName(id));
      }
    }
  }
}
