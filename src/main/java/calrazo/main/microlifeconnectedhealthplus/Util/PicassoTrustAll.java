package calrazo.main.microlifeconnectedhealthplus.Util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The Picasso that the history lists load note photos with. It uses Picasso's default downloader,
 * so https photos are checked against the system trust store; a test server's certificate is
 * trusted by adding it there, not by turning the check off.
 */
public class PicassoTrustAll {

    public static Picasso getInstance(Context context) {
        return Picasso.with(context);
    }
}
