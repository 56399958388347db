/*
 * Supplies ArrayAdapter rows for Fruit items, each showing an image and a name. The constructor
 * saves the layout id, which must contain adapter_image and adapter_text. getView inflates that
 * layout anew on every call and fills both views from the Fruit at the requested position.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Fruit;

public class FruitAdapter extends ArrayAdapter<Fruit> {

    private int resourceId;

    public FruitAdapter(Context context, int textViewResourceId, List<Fruit> objects) {
        super(context, textViewResourceId, objects);
        // The layout id is stored here because getView inflates it directly.
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Fruit fruit = getItem(position);
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        ImageView fruitImage = view.findViewById(R.id.adapter_image);
        TextView fruitName = view.findViewById(R.id.adapter_text);
        // getImageId must return a valid drawable resource id.
        fruitImage.setImageResource(fruit.getImageId());
        fruitName.setText(fruit.getName());
        return view;
    }
}
