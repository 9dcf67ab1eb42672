/*
 * Builds the country list and a de-duplicated list of initials from one string-array resource and
 * shows them in two RecyclerViews. Tapping an initial scrolls the country list; tapping a country
 * returns its code with RESULT_OK.
 */
package com.quanevan.cheese.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.module.bean.CountryCodeEntry;
import com.quanevan.cheese.ui.adapter.CountryCodeAdapter;
import com.quanevan.cheese.ui.adapter.CountryCodeIndexAdapter;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country dialing code: the countries by their English names with an index of initials
 * beside them. The picked code goes back as the int extra "code".
 */
public class SelectCountryCodeActivity extends BaseActivity {

    private RecyclerView recyclerCountry;

    /**
     * Kept in resource order; a position here is the country list's adapter position, which
     * scrollToInitial scrolls to.
     */
    private final List<CountryCodeEntry> entries = new ArrayList<>();
    /**
     * Each initial appears once, in order of first appearance; when the rows are sorted by English
     * name, this gives an alphabetical index.
     */
    private final List<String> initials = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country_code;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        recyclerCountry = findViewById(R.id.recycler_country);
        RecyclerView recyclerIndex = findViewById(R.id.recycler_index);
        // each row of the array is "title|English name|code", in the order of the English names
        for (String row : getResources().getStringArray(R.array.start_country_codes)) {
            // The pipe is escaped because split takes a regex; each row must have three fields and
            // a numeric code, or parsing throws.
            String[] parts = row.split("\\|");
            CountryCodeEntry entry = new CountryCodeEntry(parts[0], parts[1], Integer.parseInt(parts[2]));
            entries.add(entry);
            // The first character of the English name, for example "C" from "China".
            String initial = parts[1].substring(0, 1);
            if (!initials.contains(initial)) {
                initials.add(initial);
            }
        }

        CountryCodeAdapter countryAdapter = new CountryCodeAdapter();
        countryAdapter.setOnItemClickListener(this::onCountrySelected);
        recyclerCountry.setLayoutManager(new LinearLayoutManager(this));
        recyclerCountry.setAdapter(new FasterAdapter.Builder<CountryCodeEntry>()
                .setLoadMoreEnabled(false)
                .fillData(entries, countryAdapter)
                .build());

        recyclerIndex.setLayoutManager(new LinearLayoutManager(this));
        recyclerIndex.setAdapter(new FasterAdapter.Builder<String>()
                .setLoadMoreEnabled(false)
                .setOnItemClickListener((adapter, view, position) -> scrollToInitial(initials.get(position)))
                .fillData(initials, new CountryCodeIndexAdapter())
                .build());
    }

    /**
     * Brings the first country whose subtitle starts with the initial to the top (offset 0); with
     * no match, the list stays where it is.
     */
    private void scrollToInitial(String initial) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getSubTitle().startsWith(initial)) {
                ((LinearLayoutManager) recyclerCountry.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    private void onCountrySelected(CountryCodeEntry entry) {
        // ActivityResultManager passes this extra on to the caller's callback with success set to
        // true.
        setResult(RESULT_OK, new Intent().putExtra("code", entry.getCode()));
        finish();
    }
}
