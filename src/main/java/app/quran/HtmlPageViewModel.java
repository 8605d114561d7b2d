/*
 * Holds page HTML as LiveData plus a fixed footer. The footer shows an image from the app's
 * assets, then a rule, a script that forwards to Android.showBottom and Android.gotoTop, and the
 * closing body and html tags.
 */
package app.quran;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HtmlPageViewModel extends ViewModel {
    public final MutableLiveData<String> content = new MutableLiveData<>();
    public final String footer = "<img src=\"file:///android_asset/mufassir.jpg\" alt=\"john-doe\" class=\"centerimg\"/>" +
            "<hr class=hrline> <script> function myFunction(y) { Android.showBottom(y) } function scrollTo(element) " +
            "{document.getElementById(element).scrollIntoView() }function notCall(event) {event.stopImmediatePropagation();" +
            "return false;} function topFunction() {Android.gotoTop() }</script>  </body> </html>";

    {
        // Starting at "" means the first read gives an empty page rather than null.
        content.setValue("");
    }
}
