/*
 * Shows one of several static right-to-left Urdu information pages in a WebView, picked by an
 * integer intent extra, and offers a PDF download. onCreate builds each page from a shared head (a
 * stylesheet link plus the theme class from AppSettings), a page-specific body and a shared footer
 * script. It then loads the page with the assets folder as base URL, so relative resources resolve
 * there. A download starts from the native button after a network check, or from page JavaScript
 * through the bridge injected as "Android", which exists only on the download page. Both paths
 * call downloadPdf, which either enqueues the file with the system DownloadManager or asks for
 * storage permission; onRequestPermissionsResult calls it again once the first permission is
 * granted.
 */
package com.dallelio.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppSettings;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

import org.jbht.dallelio.R;

/**
 * All state is set in onCreate. The public fields keep the page pieces, the views and the
 * preferences object so that later callbacks such as onStart can reuse them.
 */
public class Contact_us extends AppCompatActivity {
    /**
     * bodyClass comes from the theme setting and fontClass from the Urdu font setting. pageHtml is
     * htmlHead, bodyHtml and htmlFooter joined in that order.
     */
    public String htmlHead, htmlFooter, bodyHtml, pageHtml, bodyClass, fontClass;
    public WebView webView;
    public Button downloadButton;
    public AppSettings prefs;
    /**
     * Read from the "key" intent extra. Values 1 to 6 each select a page, and any other value
     * builds no page.
     */
    public int pageType;
    /**
     * The lint suppression covers setJavaScriptEnabled, which only the pageType 4 branch calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order of the steps below matters. The toolbar must become the support action bar
        // before getSupportActionBar is used, and prefs, fontClass and the views must be set
        // before the page branches read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        // Shows the Up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);
        prefs = AppSettings.getInstance(this);
        bodyClass = prefs.getTheme();
        // An absent extra gives 0, which matches no branch below, so pageHtml stays null when it
        // reaches loadDataWithBaseURL. For example, key=5 builds the about page and also changes
        // the title.
        pageType = getIntent().getIntExtra("key",0);
        htmlHead = "<html> <link href='my_style01.css' rel='stylesheet'> <body class=" + bodyClass + ">";
        // myFunction calls downFile on the object injected under the name "Android". That object
        // is registered only in the pageType 4 branch, and only that branch enables JavaScript.
        htmlFooter = "<script> function myFunction() { Android.downFile() } </script> </body> </html>";
        webView=findViewById(R.id.cWebView);
        downloadButton = findViewById(R.id.btnDownLoad);
        fontClass = prefs.getUrduFont();
        // Only the download page makes the button visible. Other page types leave it at the
        // visibility the layout gives it.
        if (4 == pageType) {
            downloadButton.setVisibility(View.VISIBLE);
        }

        // Set button click listener to trigger download
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.isNetworkAvailable()) {
                    downloadPdf();
                    Toast.makeText(Contact_us.this, "Download started.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Contact_us.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each branch sets bodyHtml and then joins head, body and footer into pageHtml. The types
        // are 1 contact, 2 donations plus the app list, 3 app list only, 4 download, 5 about and 6
        // privacy.
        if (1 == pageType){
            // Contact body: a right-to-left container with a heading, a paragraph styled with
            // fontClass, and email and messaging links that use target _blank.
            bodyHtml = "<div id='d_1' class='container' dir='rtl'><div class='urcenter ur_main-lar'><strong>ہم سے رابطہ</strong></div>\n" +
                    "<div class='" + fontClass + " ur_main-nor'>اگر آپ کو ایپ استعمال کرنے میں کوئی مشکل پیش آرہی ہو یا آپ کے پاس کوئی تجویز ہو جس سے اس ایپ کو بہتر بنایا جا سکتا ہو تو ہمیں ایمیل یا وٹس ایپ کریں۔ آپ کی تجاویز اور فیڈبیک سے بلاغ القرآن موبائیل ایپ کو بہتر سے بہتر بنایا جا سکتا ہے۔ رابطہ کرنے کے لیے مطلوبہ آپشن پر کلک کریں۔ شکریہ</div></div>" +
                    "<div class=container><p class='center_2'>ایمیل: <a href=\"mailto:contact@mail.example\" target=\"_blank\">contact@mail.example</a></p>\n" +
                    "<p class='center_2'>وٹس ایپ: <a href=\"https://wa.me/920000000000\" target=\"_blank\">0000 000 000(0) 92+</a></p>\n</div>\n";
            pageHtml = htmlHead + bodyHtml + htmlFooter;
        } else if (6 == pageType){

            // Privacy body uses the same heading and paragraph layout as the contact page,
            // followed by a single link to the policy page.
            bodyHtml = "<div id='d_1' class='container' dir='rtl'><div class='urcenter ur_main-lar'><strong>پرائیویسی پالیسی</strong></div>\n" +
                    "<div class='" + fontClass + " ur_main-nor'>ہمارے لیے آپ کی پرائیویسی بہت اہم ہے اور ہم کسی طرح کی ذاتی معلومات اکھٹا نہیں کرتے۔ ہماری پرائیویسی پالیسی آپ نیچے دیے گئے لنک پر دیکھ سکتے ہیں۔ اگر آپ اس کے علاوہ کچھ جاننا چاہتے ہیں تو بِلا ججھک contact@mail.example ای میل ایڈریس پر رابطہ کر سکتے ہیں۔ شکریہ</div></div>" +
                    "<div class=container><p class='center_2'><a href=\"https://docs.example/privacy-policy.html\" target=\"_blank\">پرائیویسی پالیسی</a></p>\n</div>\n";
            pageHtml = htmlHead + bodyHtml + htmlFooter;
        } else if (2 == pageType){
            bodyHtml = "<h2 class='urcenter ur_main-nor'>عطیات</h2><div id='d_1' class='container' dir='rtl'><div class='"+ fontClass + " ur_main-nor'>اسلامی تعلیمات گھر گھر پہنچانے میں ہمارے ہم سفر بنیں۔</div><div class='"+ fontClass + " ur_main-nor'>آپ کا دیا ہوا عطیہ اس  کام میں بڑی مدد دے سکتا ہے اور آپ کے لیے دنیاوی اخروی خیر و برکات کا باعث ہو گا۔ مرحومین کے ایصال ثواب کے لیے بھی عطیات دیے جا سکتے ہیں۔</div><div class='"+ fontClass + " ur_main-nor'>ماہانہ ممبرشپ کم از کم 100 روپے سے شروع کی جا سکتی ہے اور عطیات مندرجہ ذیل طریقوں سے بھیجے جا سکتے ہیں:</div></div><div id='d_2' class='container' dir='rtl'><p class=full-width><img class=aspect-image src=file:///android_asset/easypaisa.png alt=easypaisa><p class='ur ur_main-nor'>0000 000 000 92+</p></div><div class=container><p class=full-width><a href=\"https://www.paypal.com/paypalme/exampledonor\" target=\"_blank\"><img class=\"aspect-image\" src=\"file:///android_asset/paypal.png\" alt=\"paypal\"></a></p>\n</div><div class=clear></div><div class=container><div class='"+ fontClass + " ur_main-nor'>عطیات بھیجنے کے بعد دیے گئے وٹس ایپ پر اطلاع دیں تاکہ آپ کو ماہانہ ممبرشپ فارم بھیجا جاسکے۔ شکریہ</div></div>" +
                    "<h2 class=\"urcenter ur_main-nor\">ہماری ایپلیکیشنز اور ویب سائٹس</h2>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">مذہب اہلبیت کے عقائد</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.aqaid\"><img class=\"imgsize\" src=\"file:///android_asset/appaqaed.png\" alt=\"app-aqaed\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">امام علی علیہ السلام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.magnificent\"><img class=\"imgsize\" src=\"file:///android_asset/appalias.png\" alt=\"app-imam-ali\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">امام حسین علیہ السلام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.imamhussain\"><img class=\"imgsize\" src=\"file:///android_asset/apphussainas.png\" alt=\"app-imam-hissain\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">قرآن ترجمہ اور مختصر تفسیر</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.dallelio\"><img class=\"imgsize\" src=\"file:///android_asset/appquran.png\" alt=\"app-quran\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">تفسیر الکوثر</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.tafseeralkauthar\"><img class=\"imgsize\" src=\"file:///android_asset/apptafsir.png\" alt=\"app-tafseer\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">نہج البلاغہ</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.nahajulbalagha\"><img class=\"imgsize\" src=\"file:///android_asset/appbalaga.png\" alt=\"app-balagha\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">صحیفہ سجادیہ</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.sahifasajjadiyya\"><img class=\"imgsize\" src=\"file:///android_asset/appsaheefasajadiyya.png\" alt=\"app-appsaheefasajadiyya\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">اسلامی تعلیمات</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.talimat\"><img class=\"imgsize\" src=\"file:///android_asset/apptalimat.png\" alt=\"app-talimat\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">بلاغ القرآن ڈاٹ کام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://www.website.example/\"><img class=\"imgsize\" src=\"file:///android_asset/ws_dallelio.png\" alt=\"ws_dallelio\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">رسالات ڈاٹ کام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://portal.example\"><img class=\"imgsize\" src=\"file:///android_asset/logo-risalaat.png\" alt=\"app-risalaat\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"clear\"></div>\n";
            pageHtml = htmlHead + bodyHtml + htmlFooter;
        } else if (3 == pageType){
            // Each row pairs a label column (column-two-third) with a linked icon column
            // (column-one-third). A final clear div ends the floated layout.
            bodyHtml =  "<h2 class=\"urcenter ur_main-nor\">ہماری ایپلیکیشنز اور ویب سائٹس</h2>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">مذہب اہلبیت کے عقائد</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.aqaid\"><img class=\"imgsize\" src=\"file:///android_asset/appaqaed.png\" alt=\"app-aqaed\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">امام علی علیہ السلام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.magnificent\"><img class=\"imgsize\" src=\"file:///android_asset/appalias.png\" alt=\"app-imam-ali\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">امام حسین علیہ السلام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.imamhussain\"><img class=\"imgsize\" src=\"file:///android_asset/apphussainas.png\" alt=\"app-imam-hissain\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">قرآن ترجمہ اور مختصر تفسیر</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.dallelio\"><img class=\"imgsize\" src=\"file:///android_asset/appquran.png\" alt=\"app-quran\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">تفسیر الکوثر</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.tafseeralkauthar\"><img class=\"imgsize\" src=\"file:///android_asset/apptafsir.png\" alt=\"app-tafseer\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">نہج البلاغہ</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.nahajulbalagha\"><img class=\"imgsize\" src=\"file:///android_asset/appbalaga.png\" alt=\"app-balagha\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">صحیفہ سجادیہ</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.sahifasajjadiyya\"><img class=\"imgsize\" src=\"file:///android_asset/appsaheefasajadiyya.png\" alt=\"app-appsaheefasajadiyya\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">اسلامی تعلیمات</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.talimat\"><img class=\"imgsize\" src=\"file:///android_asset/apptalimat.png\" alt=\"app-talimat\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">بلاغ القرآن ڈاٹ کام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://www.website.example/\"><img class=\"imgsize\" src=\"file:///android_asset/ws_dallelio.png\" alt=\"ws_dallelio\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class=\"ur ur_main-nor column-two-third\">رسالات ڈاٹ کام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://portal.example\"><img class=\"imgsize\" src=\"file:///android_asset/logo-risalaat.png\" alt=\"app-risalaat\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"clear\"></div>\n";
            pageHtml = htmlHead + bodyHtml + htmlFooter;
        } else if (4 == pageType){
            // JavaScript, DOM storage, both clients and the bridge are set only for the download
            // page. WebView keeps JavaScript off by default, so the footer script stays inert on
            // every other page.
            WebSettings webSettings = webView.getSettings(); // Java script enable
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // WebPageClient returns false from shouldOverrideUrlLoading, so links followed from
            // this page load inside this WebView.
            webView.setWebViewClient(new WebPageClient());
            // The name "Android" must match the identifier that the footer script calls. A new
            // JsBridge is created for this page.
            webView.addJavascriptInterface(new JsBridge(), "Android");
            bodyHtml = "<div class=container><h2 class='urcenter ur_main-nor'>ڈاؤنلوڈ پی ڈی ایف</h2><div class='" + fontClass + " ur_main-nor'>بلاغ القرآن کا پی ڈی ایف نسخہ ڈاؤنلوڈ کرنے کے لیے نیچے دیے گیے بٹن پر کلک کریں۔</div></div>";
            pageHtml = htmlHead + bodyHtml + htmlFooter;
        } else if (5 == pageType){
            // Only the about page changes the toolbar title. Every other page keeps the activity's
            // default title.
            Objects.requireNonNull(getSupportActionBar()).setTitle("ہمارے بارے میں");
            // Unlike pages 2 and 3, these rows use fontClass for their labels instead of the fixed
            // class 'ur', and the list has six entries.
            bodyHtml = "<h2 class='urcenter ur_main-nor'>ہمارے بارے میں</h2><div id='d_1' class='container' dir='rtl'><div class='"+ fontClass + " ur_main-nor'>دارالمثال، وطن عزیز پاکستان کی وہ مایہ ناز دینی درسگاہ ہے جو اپنے ماحول دوست محل وقوع، وسیع و عریض، جاذب نظر سبزہ زار اور عالی شان اسلامی طرز تعمیر کی بدولت ایک منفرد حیثیت و شناخت رکھتی ہے۔ یہی وہ مادر علمی ہے جہاں بزرگ عالم دین مفسر قرآن علامہ شیخ احمد کریم دام ظلہ کی رہنمائی و مشفقانہ سرپرستی میں ترویج و اشاعت دین کی نورانی کرنوں سے دوانگ عالم کو منور کرنے کے لئیے علوم دینی و مروجہ کی درس و تدریس کے ساتھ ساتھ اشاعت اسلام کے لیے جدید ٹیکنالوجی کے حامل مختلف شعبہ جات بھی شبانہ روز سرگرم عمل ہیں۔</br>دور حاضر میں انفارمیشن ٹیکنالوجی  کی انسانی معاشرہ  پر اثر انگیزی سے انکار ممکن نہیں۔ جبکہ روایتی انداز تعلیمات  و تبلیغات کو اس جدید ٹیکنالوجی سے ہم آہنگ کیے بغیر پیغام حق تشنگان و متلاشیان حق تک پہچانا ایک مشکل امر ہے ۔ ایسے میں رئیس دارالمثال مفسر قرآن علامہ شیخ احمد کریم دام ظلہ کی دور اندیش  و معاملہ فہم نگاہ میں دنیا بھر کی جغرافیائی  حدود و قیو د بھلا کر بلا امتیاز رنگ و نسل اور بلا تمیز مذہب و مسلک گھر گھر پیغام حق پہنچانے کے لیے جدید ٹیکنالوجی کو زیر استعمال لانا  دور حاضر کا اولین تقاضا ہے۔ اسی بنا پر تعلیمات قرآن اور تعلیمات محمد و آل محمد علیہم السلام کو قریہ قریہ جگمگانے،پیغام حق گھر گھر پہنچانے  کے لیے ExampleSoft کا قیام عمل میں لایا گیا۔ ExampleSoft کئی موبائل ایپس، ویب سائٹس،  سوشل میڈیا چینلز اور پیجز پیش کر چکا ہے جن میں چند ایک کے لنکس ذیل میں دیے گئے ہیں۔</div></div><div class=clear></div><h2 class='urcenter ur_main-nor'>موبائل ایپلیکیشنز اور ویب سائٹس</h2><div class=\"container\">\n" +
                    "    <div class='"+ fontClass + " ur_main-nor column-two-third'>مذہب اہلبیت کے عقائد</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.aqaid\"><img class=\"imgsize\" src=\"file:///android_asset/appaqaed.png\" alt=\"app-aqaed\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class='"+ fontClass + " ur_main-nor column-two-third'>امام علی علیہ السلام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.magnificent\"><img class=\"imgsize\" src=\"file:///android_asset/appalias.png\" alt=\"app-imam-ali\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class='"+ fontClass + " ur_main-nor column-two-third'>امام حسین علیہ السلام</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.imamhussain\"><img class=\"imgsize\" src=\"file:///android_asset/apphussainas.png\" alt=\"app-imam-hissain\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class='"+ fontClass + " ur_main-nor column-two-third'>قرآن ترجمہ اور مختصر تفسیر</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.dallelio\"><img class=\"imgsize\" src=\"file:///android_asset/appquran.png\" alt=\"app-quran\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class='"+ fontClass + " ur_main-nor column-two-third'>تفسیر الکوثر</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.tafseeralkauthar\"><img class=\"imgsize\" src=\"file:///android_asset/apptafsir.png\" alt=\"app-tafseer\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"container\">\n" +
                    "    <div class='"+ fontClass + " ur_main-nor column-two-third'>نہج البلاغہ</div>\n" +
                    "    <div class=\"column-one-third\"><a href=\"https://play.google.com/store/apps/details?id=org.example.nahajulbalagha\"><img class=\"imgsize\" src=\"file:///android_asset/appbalaga.png\" alt=\"app-balagha\"></a></div>\n" +
                    "</div>\n" +
                    "<div class=\"clear\"></div>\n" +
                    "</div>\n";
            pageHtml = htmlHead + bodyHtml + htmlFooter;
        }
        // The assets base URL makes 'my_style01.css' load from app assets. UTF-8 is needed for the
        // Urdu text to decode correctly. The history URL is null.
        webView.loadDataWithBaseURL("file:///android_asset/", pageHtml, "text/html", "UTF-8", null);
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just calls finish, which returns to whatever screen started this one,
        // rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The class is non-static so its method can call the enclosing activity's runOnUiThread and
     * downloadPdf. Only the pageType 4 branch creates an instance.
     */
    public final class JsBridge {
        /**
         * Only methods with this annotation can be called by page JavaScript through the injected
         * object.
         */
        @JavascriptInterface
        public void downFile() {
            // JavaScript interface calls arrive on a WebView thread, not the main thread. Posting
            // the work makes downloadPdf, including any permission request, run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs at error level on every call from the page.
                    Log.e("TAG", "button clicked");
                    downloadPdf();
                }
            });
        }
    }
    /**
     * On API 33 and later, or if write-storage permission is granted, this enqueues the PDF with
     * DownloadManager. Otherwise, on API 23 and later, it requests write and read storage. Below
     * API 23 the denied branch does nothing.
     */
    public final void downloadPdf() {
        // From API 33 write storage is never granted and DownloadManager needs none. Below it,
        // only WRITE_EXTERNAL_STORAGE decides the branch. READ is requested alongside it but is
        // not required here.
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // When true, the download is queued straight away. When false, the permission request
        // below is the only action, and the download happens later from onRequestPermissionsResult
        // if permission is granted.
        if (result) {
            // DownloadManager runs the transfer in a system service, so this activity does no
            // network I/O itself.
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse("https://www.website.example/dallelio.pdf");
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The flags are ORed into a bitmask: NETWORK_MOBILE (1) | NETWORK_WIFI (2) = 3, which
            // allows either network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle("Downloading...");
            request.allowScanningByMediaScanner();
            // The system notification stays visible while the download runs and after it
            // completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is saved as DalleLio.pdf in the public Downloads directory. On older APIs
            // this is why write permission is checked first.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "DalleLio.pdf");
            request.setMimeType("application/pdf");
            // enqueue hands the request to the system and returns at once. The returned id is not
            // kept, so this class never tracks progress or result.
            downloadManager.enqueue(request);
        } else {
            // Runtime permission requests exist only from API 23. Below that, permissions are
            // granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 routes the answer to onRequestPermissionsResult. WRITE is
                    // listed first, so grantResults[0] holds its result there.
                    ActivityCompat.requestPermissions(Contact_us.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }
            }
        }
    }
    @Override
    public final void onStart() {
        // A nonzero "scr" value lets the screen sleep, and 0 keeps it on. For example, scr=1
        // clears the flag. prefs is non-null here because Android runs onCreate before onStart.
        if (prefs.getInt("scr") != 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onStart();
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for WRITE, is checked, and the request code is not compared. An
        // empty array counts as denied. When permission is granted, downloadPdf runs again, finds
        // WRITE granted and enqueues the file.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadPdf();
        } else {
            // Tells the user in Urdu that permission is required to download the file. The
            // download is not retried until the user triggers it again.
            Toast.makeText(this, "فائل ڈاؤنلوڈ کرنے کے لیے پرمیشن لازمی ہے۔", Toast.LENGTH_SHORT).show();
        }
    }
}
