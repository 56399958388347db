/*
 * Shows a single image page on a transparent background, decoding a raw resource whose id is
 * passed in at creation. newInstance puts the id in the argument bundle, onCreate reads it back,
 * and onViewCreated decodes it and places it in the layout's page image view. The fragment must
 * therefore be created through newInstance.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

import calrazo.main.microlifeconnectedhealthplus.R;

public class NavigationViewPagerFragment extends Fragment {

    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static String Image = "Image";
    private int ImageId = 0;
    /**
     * New instance of the fragment
     * @return the NavigationViewPagerFragment object
     */
    public static NavigationViewPagerFragment newInstance(int imageIndex) {

        // imageIndex is later passed to openRawResource, so it must be a resource id that can be
        // read as raw data, not a position.
        NavigationViewPagerFragment frag = new NavigationViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Image, imageIndex);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance set a bundle, so a fragment built directly
        // fails here.
        ImageId = getArguments().getInt(Image);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Build View
        view.setBackgroundColor(Color.TRANSPARENT);
        super.onViewCreated(view, savedInstanceState);

        ImageView imageView = (ImageView)view.findViewById(R.id.page_imageView);
        // If decoding fails, ridToDrawable returns null and the image view is left without a
        // drawable.
        imageView.setImageDrawable(ridToDrawable(getResources(), ImageId));

        // Sets the background to transparent again after the first layout pass. The listener
        // removes itself first, so it runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * 使用原始的方法将资源转换为Drawable
     *
     * @return Drawable
     */
    public static Drawable ridToDrawable(Resources resources, int ResourceId) {
        Drawable bm = null;
        // try-with-resources closes the raw stream whether decoding succeeds or throws.
        try (InputStream is = resources.openRawResource(ResourceId)) {
            BitmapDrawable bmpDraw = new BitmapDrawable(resources, is);
            bm = bmpDraw;
        } catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
            System.gc();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
