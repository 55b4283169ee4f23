package com.pelredor.six.demo.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.utils.LogUtils;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.zaaach.citypicker.view.SideLetterBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * City picker of the home list (FirstFragment). The cities come from assets/cities.txt, one
 * "name,pinyin" a line in pinyin order, and are listed under their initials; the side letter bar
 * scrolls to an initial. The search box filters by name or pinyin. The located city (App.citys)
 * and 全国 head the list. A pick returns RESULT_OK with "picked_city" and is kept in the prefs file
 * "city" under "city", which FirstFragment reads at start; 全国 removes it. The fields are filled by
 * CityPickerActivity_ViewBinding, which ButterKnife.bind in BaseActivity finds by name.
 */
public class CityPickerActivity extends BaseActivity {
    TextView textview;
    EditText etSearch;
    ImageView ivSearchClear;
    TextView tvSearchCancel;
    ListView listviewAllCity;
    TextView tvLetterOverlay;
    SideLetterBar sideLetterBar;
    ListView listviewSearchResult;
    private final List<String[]> cities = new ArrayList<>();
    private final List<String> searchResult = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    /**
     * The home list's picker offers 全国 and keeps the pick; CityPickerActivity2 does neither.
     */
    protected boolean homeList() {
        return true;
    }

    @Override
    protected void initDatas() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("cities.txt"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains(",")) {
                    cities.add(line.split(","));
                }
            }
        } catch (IOException e) {
            LogUtils.e("cities.txt: " + e.getMessage());
        }
    }

    @Override
    protected void initViews() {
        // AMap gives the located city as "广州市"; the list names it "广州".
        String located = App.citys == null ? "" : App.citys.replaceAll("市$", "");
        textview.setText(TextUtils.isEmpty(located) ? "定位城市：未能定位" : "定位城市：" + located);
        textview.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(located)) {
                pick(located);
            }
        });
        List<String> rows = new ArrayList<>();
        TreeMap<String, Integer> sections = new TreeMap<>();
        if (homeList()) {
            rows.add("全国");
        }
        for (String[] city : cities) {
            String letter = city[1].substring(0, 1).toUpperCase();
            if (!sections.containsKey(letter)) {
                sections.put(letter, rows.size());
                rows.add(letter);
            }
            rows.add(city[0]);
        }
        listviewAllCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public boolean isEnabled(int position) {
                return !sections.containsValue(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(isEnabled(position) ? Color.WHITE : Color.LTGRAY);
                return view;
            }
        });
        listviewAllCity.setOnItemClickListener((parent, view, position, id) -> pick(rows.get(position)));
        // A letter with no city goes to the next initial; one past Z to the top.
        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(letter -> {
            Map.Entry<String, Integer> section = sections.ceilingEntry(letter);
            listviewAllCity.setSelection(section == null ? 0 : section.getValue());
        });

        ArrayAdapter<String> resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, searchResult);
        listviewSearchResult.setAdapter(resultAdapter);
        listviewSearchResult.setOnItemClickListener((parent, view, position, id) -> pick(searchResult.get(position)));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim().toLowerCase();
                searchResult.clear();
                for (String[] city : cities) {
                    if (!key.isEmpty() && (city[0].contains(key) || city[1].startsWith(key))) {
                        searchResult.add(city[0]);
                    }
                }
                resultAdapter.notifyDataSetChanged();
                ivSearchClear.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                listviewSearchResult.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                sideLetterBar.setVisibility(key.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        ivSearchClear.setOnClickListener(v -> etSearch.setText(""));
        tvSearchCancel.setOnClickListener(v -> onBackPressed());
    }

    private void pick(String city) {
        if (homeList()) {
            if ("全国".equals(city)) {
                getSharedPreferences("city", MODE_PRIVATE).edit().remove("city").commit();
            } else {
                new SharedPreferencesUtils(this, "city").setObject("city", city);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("picked_city", city));
        finish();
    }
}
