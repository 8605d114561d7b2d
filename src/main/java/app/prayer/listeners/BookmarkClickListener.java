/*
 * Saves the ayah at a fixed list position in MainActivity as a bookmark string in settings slots
 * bm1 to bm20, with bCounter holding how many slots are used. Until 20 are used, each new bookmark
 * takes the next slot; after that the slots shift so the oldest is dropped. The bottom sheet is
 * closed whether or not anything was saved.
 */
package app.prayer.listeners;

import android.view.View;

import com.dallelio.main.ui.MainActivity;

import app.prefs.AppSettings;

public final class BookmarkClickListener
        implements View.OnClickListener {

    public final MainActivity activity;

    public final int index;

    public BookmarkClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        AppSettings settings = this.activity.settings;
        int counter = settings.getInt("bCounter");

        // An empty list or an index past its end saves nothing and shows no message, but the
        // bottom sheet is still closed at the end.
        if (this.activity.ayahs.size() > 0 &&
                this.index < this.activity.ayahs.size()) {
            // The first field is the page number for viewKey pageNumber, the sura number for sNo,
            // and the para number for any other key.
            String value = ((this.activity.viewKey.equals(
                    "pageNumber"))
                    ? String.valueOf(this.activity.ayahs.get(this.index).pageNumber)
                    : (this.activity.viewKey.equals("sNo") ?
                    String.valueOf(this.activity.ayahs.get(this.index).suraNumber)
                    : String.valueOf(this.activity.ayahs.get(this.index).paraNumber)));

            value = value + '_' + this.activity.ayahs.get(this.index).suraNumber;

            value = value + '_' + this.index;

            value = value + '_' + this.activity.ayahs.get(this.index).ayahId;

            value = value + '_' + this.activity.viewKey;

            // Example: viewKey pageNumber, page 3, sura 2, position 5, ayahId 12 and ayah 6 give
            // 3_2_5_12_pageNumber_6.
            value = value + '_' + this.activity.ayahs.get(this.index).ayahNumber;

            if (counter < 20) {
                this.activity.settings.putString(
                        "bm" + (counter + 1),
                        value
                );

                this.activity.settings.putInt("bCounter", counter + 1);
            } else {
                // Shift every bookmark down by one slot, then store the new one last
                int bm2 = counter;
                int bm1 = 2;

                // With bCounter at 20, bm2 goes to bm1 and so on up to bm20 going to bm19, so the
                // oldest entry in bm1 is lost and bCounter stays at 20.
                if (bm1 <= bm2) {
                    do {
                        String bookmarkValue = this.activity.settings.getStringValue(
                                "bm" + bm1
                        );

                        this.activity.settings.putString("bm" + (bm1 - 1), bookmarkValue);

                        if (bm1 == bm2) break;

                        bm1++;
                    } while (true);
                }

                this.activity.settings.putString("bm20", value);
            }

            this.activity.showMessage(
                    "سورہ: " +
                            this.activity.ayahs.get(this.index).suraNumber +
                            " کی آیت نمبر " +
                            this.activity.ayahs.get(this.index).ayahNumber +
                            " کو بک مارک کر دیا گیا");
        }

        this.activity.bottomSheet.cancel();
    }
}
