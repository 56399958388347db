/*
 * Top-level health menu showing three rows, where a tap on each row starts HealthInformation,
 * Health_Calrazo_Technologies or Health_Calrazo_Products. onCreate sets the layout, binds the
 * views, and builds the list in initParam, in that order, because initParam uses the bound
 * ListView. It then calls sendHealthInfo on the inherited addMemberActionRequest. The rows use the
 * shared FruitAdapter from the adapter package rather than a nested one.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.adapter.FruitAdapter;
import calrazo.main.microlifeconnectedhealthplus.model.Fruit;

public class HealthyActivity extends BaseActivity {


    @BindView(R.id.listview_information)
    ListView listviewInformation;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_menu_health);
        ButterKnife.bind(this);
        // Runs after binding; called earlier, listviewInformation would still be null.
        initParam();
        addMemberActionRequest.sendHealthInfo();
    }

    @Override
    protected void initParam() {

        List<Fruit> fruitList = new ArrayList<>();
        fruitList.add(new Fruit(getString(R.string.menu_health_Health_Information), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.menu_health_Calrazo_Technologies), R.drawable.all_icon_a_arrow));
        fruitList.add(new Fruit(getString(R.string.menu_health_Calrazo_Products), R.drawable.all_icon_a_arrow));
        // Uses the shared adapter class with the same row layout as the other health screens.
        FruitAdapter fruitAdapter = new FruitAdapter(HealthyActivity.this, R.layout.fragment_menu_health_adapter, fruitList);

        listviewInformation.setAdapter(fruitAdapter);
        listviewInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listViews = (ListView) parent;
                // getItemAtPosition returns the adapter's item, which is a Fruit because only
                // Fruit objects were added.
                Fruit fruit = (Fruit) listViews.getItemAtPosition(position);
                String selectItem = fruit.getName();
                Bundle bundle = new Bundle();
                bundle.putString("name", selectItem);


                // Cases follow the order of the adds, so position 1 (the Calrazo Technologies
                // label) opens Health_Calrazo_Technologies. Reordering the adds means reordering
                // these cases too.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(HealthyActivity.this, HealthInformation.class);
                        startActivity(intent);

                        break;
                    case 1:
                        Intent intent_device = new Intent(HealthyActivity.this, Health_Calrazo_Technologies.class);
                        startActivity(intent_device);
                        break;
                    case 2:
                        Intent intent_health_products = new Intent(HealthyActivity.this, Health_Calrazo_Products.class);
                        startActivity(intent_health_products);

                        break;
                }


            }
        });
    }
}
