package com.talterex.ho0tp.jxg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import android.widget.Toast;
import android.view.*;
@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
  @Test public void t() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.onBackPressed();
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    Toast t = ShadowToast.getLatestToast();
    System.out.println("TOAST " + t + " text=" + ShadowToast.getTextOfLatestToast() + " view=" + t.getView());
    dump(t.getView(), "");
  }
  static void dump(View v, String p) { if (v == null) return; System.out.println("V " + p + v + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p + "  "); }
}
