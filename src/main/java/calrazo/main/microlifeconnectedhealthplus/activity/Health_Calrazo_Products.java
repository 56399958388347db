/*
 * Lists three product topics, labelled from string resources with the same arrow icon, through the
 * nested FruitAdapter. A click listener is registered, but its body is empty, so taps have no
 * effect. It extends BaseActivity and overrides initParam with an empty body, and onCreate builds
 * the list itself rather than calling initParam.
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

public class Health_Calrazo_Products extends BaseActivity {

    @BindView(R.id.listview_calrazo_products)
    ListView listviewCalrazoProducts;
    @BindView(R.id.textView2)
    TextView textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_menu_health_calrazo_products);
        // Must follow setContentView, since both bound views come from that layout.
        ButterKnife.bind(this);


        // Rows take positions in the order they are added: health_c1 is 0, health_c2 is 1 and
        // health_c3 is 2.
        List<Fruit> fruitList = new ArrayList<>();
        fruitList.add(new Fruit(getString(R.string.health_c1), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_c2), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.health_c3), R.drawable.all_icon_a_arrow));
        FruitAdapter fruitAdapter = new FruitAdapter(Health_Calrazo_Products.this, R.layout.fragment_menu_health_adapter, fruitList);

        listviewCalrazoProducts.setAdapter(fruitAdapter);
        listviewCalrazoProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initParam() {

    }

    /**
     * Same row logic as the nested adapter in HealthInformation: it keeps the layout id and fills
     * the image and text of each row from a Fruit.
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
            // attachToRoot false, because the ListView adds the returned row itself.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            ImageView fruitImage = (ImageView) view.findViewById(R.id.adapter_image);
            TextView fruitName = (TextView) view.findViewById(R.id.adapter_text);
            // The image id from Fruit is treated as a drawable resource.
            fruitImage.setImageResource(fruit.getImageId());
            fruitName.setText(fruit.getName());
            return view;
        }
    }
}
