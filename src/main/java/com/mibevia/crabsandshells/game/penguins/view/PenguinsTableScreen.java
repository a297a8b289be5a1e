/*
 * Screen with the grid of collected penguins. It opens when the OpenPenguinTable signal arrives
 * and closes from its OK button. It refreshes the shared adapter both when FoundNewPenguin fires
 * and each time it resumes.
 */
package com.mibevia.crabsandshells.game.penguins.view;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.game.penguins.model.signals.FoundNewPenguin;
import com.mibevia.crabsandshells.game.penguins.view.signals.OpenPenguinTable;

public class PenguinsTableScreen extends BaseScreen implements SingleTon, FoundNewPenguin, OpenPenguinTable {

    private PenguinsAdapter adapter;
    { adapter = Factory.inject(PenguinsAdapter.class); }

    @Override protected void initContentView() {
        setContentView(R.layout.penguins_table_screen_layout);
    }

    @Override protected void onCreate() {
        initPenguinsList();
        initOkButton();
    }

    private void initOkButton() {
        Button button = (Button) findViewById(R.id.ok_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                close();
            }
        });
    }

    private void initPenguinsList() {
        GridView gridView = (GridView) findViewById(R.id.penguinsList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A closed screen's grid is off the window and misses the finds made meanwhile: it lays
        // them out again when shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called for each penguin that PenguinsCounterModel adds, so an open grid shows the new entry,
     * which the adapter animates once.
     */
    @Override
    public void onFoundNewPenguin() {
        adapter.notifyDataSetChanged();
    }

    /**
     * GameScreen sends this when its penguin counter image is tapped.
     */
    @Override
    public void onOpenTable() {
        open();
    }
}
