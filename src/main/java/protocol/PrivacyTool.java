/*
 * Opens WebViewActivity from the given activity, passing the address under the web_view_url extra.
 */
package protocol;

import android.app.Activity;
import android.content.Intent;

public class PrivacyTool {
    public static void Privacy(Activity activity,String url){
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_view_url", url);
        activity.startActivity(intent);
    }
}
