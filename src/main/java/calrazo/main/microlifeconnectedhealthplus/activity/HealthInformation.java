/*
 * Shows a fixed list of five health topics, each row labelled from a string resource and given the
 * same arrow icon, and drawn by the nested FruitAdapter. Only the first row reacts to a tap, which
 * opens a web page through an ACTION_VIEW intent. onCreate sets the content view first, then
 * binds, then builds the list, because the bound ListView exists only after the layout is
 * inflated.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Fruit;

public class HealthInformation extends AppCompatActivity {

    @BindView(R.id.listview_health_information)
    ListView listviewHealthInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_menu_health_information);
        // Binding has to follow setContentView, since the ListView is looked up in the inflated
        // layout.
        ButterKnife.bind(this);


        // The order of the adds fixes each row's position, so the health_a1 row is position 0, the
        // one the click handler opens a page for.
        List<Fruit> fruitList = new ArrayList<>();
        fruitList.add(new Fruit(getString(R.string.health_a1), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_a2), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_a3), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_a4), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_a5), R.drawable.all_icon_a_arrow));
        FruitAdapter fruitAdapter = new FruitAdapter(HealthInformation.this, R.layout.fragment_menu_health_adapter, fruitList);

        listviewHealthInformation.setAdapter(fruitAdapter);
        listviewHealthInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 is handled, so tapping, say, the third row (position 2) does
                // nothing.
                if (position == 0) {
                    Uri uri = Uri.parse("https://www.vendor.example/magazine?cat=87#overview");
                    // ACTION_VIEW with a web URI lets the system pick an app that can show the
                    // page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * ArrayAdapter over Fruit items that remembers the row layout id and fills that layout's image
     * and text for each position.
     */
    public class FruitAdapter extends ArrayAdapter<Fruit> {

        private int resourceId;

        public FruitAdapter(Context context, int resource, List<Fruit> object) {
            super(context, resource, object);
            resourceId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Fruit fruit = getItem(position);
            // Passing parent with attachToRoot false gives the row the parent's layout parameters
            // while leaving it to the ListView to add the row.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            ImageView fruitImage = (ImageView) view.findViewById(R.id.adapter_image);
            TextView fruitName = (TextView) view.findViewById(R.id.adapter_text);
            // getImageId is used directly as a drawable resource id.
            fruitImage.setImageResource(fruit.getImageId());
            fruitName.setText(fruit.getName());
            return view;
        }
    }
}
