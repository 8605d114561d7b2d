/*
 * Holds page HTML as LiveData plus a fixed footer. The footer adds a horizontal rule, a script
 * that forwards to Android.showBottom and Android.gotoTop, and the closing body and html tags.
 */
package app.quran;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HtmlFooterViewModel extends ViewModel {
    public final MutableLiveData<String> content = new MutableLiveData<>();
    public final String footer =" <hr class=hrline> <script> function myFunction(y) { Android.showBottom(y) } function scrollTo(element) " +
            "{document.getElementById(element).scrollIntoView() }function notCall(event) {event.stopImmediatePropagation();" +
            "return false;} function topFunction() {Android.gotoTop() }</script>  </body> </html>";

    {
        // Starting at "" means the first read gives an empty page rather than null.
        content.setValue("");
    }
}
