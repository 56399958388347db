/*
 * Lists two topics with the arrow icon through the nested FruitAdapter, reusing the health_a1 and
 * health_a2 strings, so the first two labels match HealthInformation's first two rows. A click
 * listener is set, but its body is empty, so taps do nothing. initParam is overridden empty, and
 * onCreate builds the list directly after setContentView and binding.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Fruit;

public class Health_Calrazo_Technologies extends BaseActivity {
    private static final String TAG = "Health_Calrazo_Technologies";
    @BindView(R.id.listview_calrazo_technologies)
    ListView listviewCalrazoTechnologies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_menu_health_calrazo_technologies);
        // Binding needs the layout set just above, because it looks up listviewCalrazoTechnologies
        // in it.
        ButterKnife.bind(this);


        // Add order decides row position: health_a1 is at 0 and health_a2 is at 1.
        List<Fruit> fruitList = new ArrayList<>();
        fruitList.add(new Fruit(getString(R.string.health_a1), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_a2), R.drawable.all_icon_a_arrow));
        FruitAdapter fruitAdapter = new FruitAdapter(Health_Calrazo_Technologies.this, R.layout.fragment_menu_health_adapter, fruitList);

        listviewCalrazoTechnologies.setAdapter(fruitAdapter);
        listviewCalrazoTechnologies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initParam() {


    }

    /**
     * Keeps the row layout id from the constructor and fills one row's image and text for each
     * position.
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
            // The row is inflated with parent for layout parameters but not attached, since the
            // ListView attaches it.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            ImageView fruitImage = (ImageView) view.findViewById(R.id.adapter_image);
            TextView fruitName = (TextView) view.findViewById(R.id.adapter_text);
            fruitImage.setImageResource(fruit.getImageId());
            fruitName.setText(fruit.getName());
            return view;
        }
    }
}
