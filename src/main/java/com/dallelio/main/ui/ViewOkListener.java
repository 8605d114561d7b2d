/*
 * Applies the view-by dialog's choices when OK is pressed: it saves the chosen view and show keys,
 * copies them into the activity, and then either reloads or re-renders. When browsing, it finds
 * the unit holding the current ayah and queries that unit's ayah IDs in order. It then points
 * ayahPosition and resumePosition at the current ayah's place in that list and reloads, so the
 * reader stays on the same ayah after regrouping. Otherwise it redraws the loaded ayahs with the
 * new show key.
 */
package com.dallelio.main.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class ViewOkListener implements DialogInterface.OnClickListener {
    public final AyahAdapter owner;

    public ViewOkListener(AyahAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        owner.pending = false;
        // The activity's keys are then read back through its settings object rather than copied
        // from these fields.
        owner.prefs.putString("viewKey", owner.viewMode);
        owner.prefs.putString("showKey", owner.showMode);
        // owner.host must be a MainActivity.OptionsHostImpl.
        MainActivity.OptionsHostImpl optionsHost = (MainActivity.OptionsHostImpl) owner.host;
        {
            optionsHost.mainActivity.languageCode = optionsHost.mainActivity.settings.getShowKey();
            optionsHost.mainActivity.viewKey = optionsHost.mainActivity.settings.getViewKey();

            if (owner.isBrowsing) {
                int tempPos = optionsHost.mainActivity.ayahPosition;
                // An out-of-range position skips the whole reload, so the old grouping stays on
                // screen while the new keys are already saved.
                if (tempPos < optionsHost.mainActivity.ayahs.size()) {
                    optionsHost.mainActivity.ayahId = optionsHost.mainActivity.ayahs.get(tempPos).ayahId;
                    // pageIndex becomes the current ayah's sura, page or para, so the reload opens
                    // the unit containing it. Only the para mode hides the ayah label.
                    switch (optionsHost.mainActivity.viewKey) {
                        case "sNo":
                            optionsHost.mainActivity.pageIndex = optionsHost.mainActivity.ayahs.get(tempPos).suraNumber;
                            optionsHost.mainActivity.views.ayahText.setVisibility(View.VISIBLE);
                            optionsHost.mainActivity.unitLabel = "سورہ";
                        break;
                        case "pageNumber":
                            optionsHost.mainActivity.pageIndex = optionsHost.mainActivity.ayahs.get(tempPos).pageNumber;
                            optionsHost.mainActivity.views.ayahText.setVisibility(View.VISIBLE);
                            optionsHost.mainActivity.unitLabel = "صفحہ";
                        break;
                        default:
                            optionsHost.mainActivity.pageIndex = optionsHost.mainActivity.ayahs.get(tempPos).paraNumber;
                            optionsHost.mainActivity.views.ayahText.setVisibility(View.GONE);
                            optionsHost.mainActivity.unitLabel = "پارہ";
                        break;
                    }
                    optionsHost.mainActivity.database.reopen();
                    StringBuilder sql = new StringBuilder("select ID from holyquran where ");
                    // The view key is spliced in as the column name, while the unit number is
                    // bound as a parameter. For example, key "sNo" with sura 2 runs "select ID
                    // from holyquran where sNo = ? ORDER BY ID" with "2".
                    sql.append(optionsHost.mainActivity.viewKey)
                            .append(" = ? ORDER BY ID");
                    ArrayList<String> index = new ArrayList<>();
                    Cursor cursor = optionsHost.mainActivity.database.database.rawQuery(sql.toString(),
                            new String[]{String.valueOf(optionsHost.mainActivity.pageIndex)});
                    while (cursor.moveToNext()) {
                        index.add(cursor.getString(0));
                    }
                    cursor.close();
                    // The database is reopened before the query and closed once the IDs are
                    // collected.
                    optionsHost.mainActivity.database.close();
                    // If the ayah's ID is the tenth row, both positions become 9. If it is not
                    // found, both keep their previous values.
                    for (int i=0; i<index.size(); i++) {
                        if(index.get(i).equals(optionsHost.mainActivity.ayahId)) {
                            optionsHost.mainActivity.ayahPosition = i;
                            optionsHost.mainActivity.resumePosition = i;
                            break;
                        }
                    }
                    optionsHost.mainActivity.loadAyahs();
                }
            } else {
                // Without browsing, the ayahs already loaded are redrawn with the new languageCode
                // and the current font settings.
                optionsHost.mainActivity.viewModel.renderAyahs(
                    optionsHost.mainActivity.ayahs, optionsHost.mainActivity.fontSize,
                    optionsHost.mainActivity.languageCode, optionsHost.mainActivity.htmlFont,
                    optionsHost.mainActivity.textSizeKey
                );
            }
        }
        Log.e("TAG","aID: "+optionsHost.mainActivity.ayahId+", pos: "+optionsHost.mainActivity.ayahPosition);
    }
}
