package fp.palavragururespostas;

import android.app.Activity;

/**
 * Holds static settings only. No lifecycle method is overridden, so extending Activity adds
 * nothing here.
 */
public class Configs extends Activity {
  //Admob initial setting
  public static boolean ADMOB_ENABLED = false;

  //Admob banner unit id; banners are shown only when this is not empty
  public static String ADMOB_ID = "";

  //Admob interstitial unit id
  public static String ADMOB_INTER = "";

  public static int INTER_FREQUENCY = 5;

  public static boolean ADMOB_SHOWCAT = false;
  public static boolean ADMOB_SHOWSONG = false;
  
}
