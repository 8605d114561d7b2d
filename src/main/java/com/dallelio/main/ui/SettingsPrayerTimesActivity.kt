/*
 * Runs the prayer-time settings screen. onCreate copies stored AppSettings values into switches,
 * checkboxes, text fields and spinners, then attaches listeners and text watchers that write
 * changes back under the same keys. Location arrives through startLocationFlow, which checks
 * permission and device location settings. fetchLastLocation then reads a fix, and saveLocation
 * stores the coordinates and a geocoded place name. getPrayerTimes passes the stored coordinates,
 * method and time format to PrayerTimeCalculator. scheduleAlarms and scheduleRecitationAlarms
 * parse the first seven returned times onto today's date and register exact AlarmManager
 * broadcasts to AlarmReceiver, plus one daily repeating broadcast each.
 */
package com.dallelio.main.ui

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.BottomSheetBinding
import app.binding.PrayerSettingsBinding
import app.prefs.AppSettings
import app.prefs.QuranDatabase
import app.prayer.calc.PrayerTimeCalculator
import app.prayer.listeners.DismissDialogClickListener
import app.prayer.listeners.LocationResultListener
import app.prayer.listeners.LocationUpdateCallback
import app.prayer.listeners.PermissionDialogClickListener
import app.prayer.listeners.PrayerSettingsClickListener
import app.prayer.listeners.PrayerTimesClickListener
import app.prayer.listeners.RecitationStartClickListener
import app.prayer.listeners.SettingsClickListener
import app.prayer.listeners.SettingsLocationListener
import app.prayer.listeners.SorahPickerClickListener
import app.notification.NotificationHelper
import app.prompt.AlarmReceiver
import app.prompt.LocationPermissionListener
import app.quran.AyahViewModel
import app.model.TopicItem
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import org.jbht.dallelio.R
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Members are public, and every listener class created here receives this activity as an argument.
 * Lateinit fields exist only after onCreate or startLocationFlow has assigned them, so reading one
 * earlier throws UninitializedPropertyAccessException.
 */
class SettingsPrayerTimesActivity : AppCompatActivity() {
    @JvmField var context = this@SettingsPrayerTimesActivity
    /**
     * Assigned in onCreate from the inflated activity_settings_prayer_times layout; every view
     * access in this class goes through it.
     */
    lateinit var binding: PrayerSettingsBinding
    /**
     * Inflated in onCreate and set as the bottom sheet's content; setBottomSheetListeners depends
     * on it being assigned first.
     */
    lateinit var bottomSheetBinding : BottomSheetBinding
    /**
     * These five alias the binding's minute fields and are assigned in onCreate; the text watchers
     * read the field text through them rather than through the Editable they receive.
     */
    lateinit var etFajarRecitaionQuantity: EditText
    lateinit var etZoharRecitaionQuantity: EditText
    lateinit var etAsrRecitaionQuantity: EditText
    lateinit var etMaghribRecitaionQuantity: EditText
    lateinit var etIshaaRecitaionQuantity: EditText
    /**
     * Opened for one query in onCreate and closed right after it; nothing else in this class uses
     * it.
     */
    lateinit var dbAccess: QuranDatabase
    /**
     * These four are assigned only in startLocationFlow's permission-granted branch.
     */
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var settingsClient: SettingsClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationUpdateCallback
    @JvmField var currentLocation: Location? = null
    /**
     * The stored "recitation-type" value is used as an index into this array, so only 0 and 1 are
     * valid; index 0 selects the five_pages hint and a default quantity of 5.
     */
    lateinit var spinnerItems: Array<String>
    /**
     * Both scheduling methods reassign alarmManager and the pending-intent fields, so these hold
     * the intents of whichever method ran last, with codes 20–26 and 121 or 200–260 and 1210.
     */
    lateinit var alarmManager: AlarmManager; lateinit var fajrPendingIntent: PendingIntent
    lateinit var ishaaPendingIntent: PendingIntent; lateinit var maghribPendingIntent: PendingIntent
    lateinit var asrPendingIntent: PendingIntent; lateinit var zoharPendingIntent: PendingIntent
    /**
     * Set in onCreate, and set again by each scheduling method from the context passed in.
     */
    lateinit var repeatPendingIntent: PendingIntent;lateinit var myLib: AppSettings
    lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * That is 10000 ms and 5000 ms, used as the interval and the fastest interval of the request
     * built in startLocationFlow.
     */
    val locationUpdateInterval = (1000 * 10).toLong()
    val fastestLocationInterval = (1000 * 5).toLong()
    @JvmField val numberOfUpdates = 5

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Either fine or coarse permission is enough here, because the toast appears only when both
     * are missing. startLocationFlow, by contrast, requires fine permission.
     */
    fun fetchLastLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(context, "Location Permission is not available!", Toast.LENGTH_SHORT)
                .show()
        } else {
            // fusedLocationProviderClient is assigned only in startLocationFlow, so this must not
            // run before that method has run. lastLocation can be null when no fix is cached; then
            // the listener asks for one update.
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener(LocationResultListener(this))
        }
    }
    /**
     * Intent matching for PendingIntent ignores extras, so a receiver intent with one prayer's
     * recitation code (200, 220, 230, 250 or 260, as scheduleRecitationAlarms sets them) matches
     * that prayer's recitation alarm. Only that alarm is cancelled.
     */
    fun cancelAlarm(requestCode: Int) {
        // The system service is fetched again here, so cancelling works even when neither
        // scheduling method has assigned alarmManager yet.
        alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context, requestCode, Intent(
                    context, AlarmReceiver::class.java
                ), PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    fun getPrayerTimes(): ArrayList<String> {
        val myLib = AppSettings.getInstance(context)

        val latitude: Double = myLib.getStringOrDefault("latitude", "33.6775804").toDouble()
        val longtiude: Double = myLib.getStringOrDefault("longitude", "73.0545099").toDouble()
        // The zone's offset today, daylight saving included, in hours. For example, 18000000 ms /
        // 1000 / 3600 = 5.0 hours. A half-hour zone such as 19800000 ms gives 5.5.
        val tz =
            (TimeZone.getDefault().getOffset(System.currentTimeMillis()).toDouble() / 1000 / 3600)
        // The method and asr strings go to the calculator unchanged, with "Karachi" and "Shafii"
        // used when nothing is stored. The "time24" flag read here also picks the parse format in
        // both scheduling methods, which read it with the same default.
        val method = myLib.getStringOrDefault("method", "Karachi")
        val asr = myLib.getStringOrDefault("asr", "Shafii")
        val time24 = myLib.getBooleanOrDefault("time24", false)
        // Calendar.getInstance gives the current date in the default zone, so the returned times
        // are for today only.
        val cal = Calendar.getInstance()

        val ptc = PrayerTimeCalculator()

        return ptc.calculate(latitude, longtiude, cal, tz, method, asr, time24)
    }
    /**
     * Only ACCESS_FINE_LOCATION is requested, and the outcome goes to a LocationPermissionListener
     * built around the given activity.
     */
    fun requestLocationPermission(activity: Activity){
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(LocationPermissionListener(activity)).check()
    }
    fun setQuantityHints(spinnerItem:String){

            // Any item other than spinnerItems[0] falls into the else branch, so index 1 gets the
            // ten_minutes hint. The same hint is applied to all five fields.
            val hint = if(spinnerItem == spinnerItems[0]) { getString(R.string.five_pages)} else { getString(R.string.ten_minutes)}

            binding.etFajarMinutes.hint = hint
            binding.etZoharMinutes.hint = hint
            binding.etAsrMinutes.hint = hint
            binding.etMaghribMinutes.hint = hint
            binding.etIshaaMinutes.hint = hint
    }
    /**
     * The coordinates are written before geocoding starts, so they stay stored even if the lookup
     * fails. The `!!` calls then throw NullPointerException if either argument is null, after both
     * puts have already run.
     */
    fun saveLocation(latitude: String?, longtude: String?) {
        myLib.putString("latitude", latitude)
        myLib.putString("longitude", longtude)
        // Place names come back in the locale built from the "ur" tag, and that text is what gets
        // stored as "location".
        val geocoder = Geocoder(context, Locale("ur"))
        var addresses: List<Address>? = null
        try {
            addresses = geocoder.getFromLocation(
                latitude!!.toDouble(), longtude!!.toDouble(),
                1 // at most one result
            )
        } catch (e: IOException) {
            // An IOException is logged, which leaves addresses null; the next check turns that
            // into an early return.
            e.printStackTrace()
            Log.i("myLog", "error:" + e.message)
        }
        // With no result the new coordinates stay stored, but "location" and tvLocation keep the
        // old place name and no message is shown.
        if (addresses.isNullOrEmpty()) {
            return
        }
        // Only the first address is used, and only its locality is stored and displayed.
        val city = addresses[0].locality
        @Suppress("UNUSED_VARIABLE")
        val state = addresses[0].adminArea
        @Suppress("UNUSED_VARIABLE")
        val country = addresses[0].countryName
        myLib.putString("location", city)
        binding.tvLocation.text = city
         NotificationHelper.showMessage(context, getString(R.string.location_updated))
    }
    /**
     * Each button gets a listener class plus a number. Across this method and onCreate, every
     * class–number pair is used exactly once: PrayerTimesClickListener takes 0–8,
     * SettingsClickListener 0–9 and PrayerSettingsClickListener 0–8. Numbers 0–4 or 0–3 go to the
     * main screen and the higher numbers go here. When adding a button, pick an unused number for
     * its class.
     */
    fun setBottomSheetListeners() {
        bottomSheetBinding.bottomButton1.setOnClickListener(SettingsClickListener(this,5))
        bottomSheetBinding.bottomButton2.setOnClickListener(PrayerTimesClickListener(this,6))
        bottomSheetBinding.bottomButton3.setOnClickListener(SettingsClickListener(this,7))
        bottomSheetBinding.bottomButton4.setOnClickListener(PrayerSettingsClickListener(this,6))
        bottomSheetBinding.bottomButton5.setOnClickListener(PrayerTimesClickListener(this,7))
        bottomSheetBinding.bottomButton6.setOnClickListener(SettingsClickListener(this,8))
        bottomSheetBinding.bottomButton7.setOnClickListener(PrayerSettingsClickListener(this,7))
        bottomSheetBinding.bottomButton8.setOnClickListener(PrayerTimesClickListener(this,8))
        bottomSheetBinding.bottomButton9.setOnClickListener(SettingsClickListener(this,9))
        bottomSheetBinding.bottomButton10.setOnClickListener(PrayerSettingsClickListener(this,8))

        bottomSheetBinding.bottomButton11.setOnClickListener(PrayerSettingsClickListener(this,4))
        bottomSheetBinding.bottomButton12.setOnClickListener(PrayerTimesClickListener(this,5))
        bottomSheetBinding.bottomButton13.setOnClickListener(SettingsClickListener(this,6))
        bottomSheetBinding.bottomButton14.setOnClickListener(PrayerSettingsClickListener(this,5))
    }

    /**
     * The client, callback and request are built only when fine permission is granted. Without it,
     * the user is led to the permission request, and this method has to run again after a grant
     * before fetchLastLocation can use the client.
     */
    fun startLocationFlow() {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            settingsClient = LocationServices.getSettingsClient(context)
            locationCallback = LocationUpdateCallback(this)
            // The request asks for one high-accuracy update, with a 10 s interval and a 5 s
            // fastest interval.
            locationRequest = LocationRequest()
            locationRequest.interval = locationUpdateInterval
            locationRequest.numUpdates = 1
            locationRequest.fastestInterval = fastestLocationInterval
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)
            val locationSettingsRequest = builder.build()
            // The device's location settings are checked against that request, and the same
            // SettingsLocationListener class handles both success and failure.
            settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(
                    SettingsLocationListener(this)
                )
                .addOnFailureListener(
                    SettingsLocationListener(this)
                )
        } else {
            // The explanatory dialog appears while "permission-dialog" has no stored value. Once
            // any value is stored, the Dexter request runs directly without it. Proceed is handled
            // by PermissionDialogClickListener, and Cancel only dismisses.
            if (myLib.getStringOrDefault("permission-dialog", null) == null) {
                val myLib = AppSettings.getInstance(this@SettingsPrayerTimesActivity)

                AlertDialog.Builder(this@SettingsPrayerTimesActivity)
                    .setTitle("Location permission is Required!")
                    .setMessage("In order to get Timing of Current Location, this permission is required......!")
                    .setPositiveButton(
                        "Proceed",
                        PermissionDialogClickListener(
                            context,
                            this@SettingsPrayerTimesActivity,
                            myLib
                        )
                    )
                    .setNegativeButton("Cancel", DismissDialogClickListener.INSTANCE)
                    .show()
            } else {

                requestLocationPermission(this@SettingsPrayerTimesActivity)
            }
        }
    }
    /**
     * Every request code is handled alike; only resultCode decides. RESULT_OK leads to
     * fetchLastLocation, RESULT_CANCELED shows a toast, and any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK ->
                fetchLastLocation()
            RESULT_CANCELED -> Toast.makeText(context, "Denied!", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * onBackPressed runs first, and the superclass result is then returned unchanged.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating with a null parent and binding that view by hand makes binding refer to the
        // same root that setContentView installs.
        val view = layoutInflater.inflate(R.layout.activity_settings_prayer_times, null, false)
        binding = PrayerSettingsBinding.bind(view)
        setContentView(view)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // myLib has to be assigned before any of the preference reads below, and before any
        // listener that uses the field can fire.
        myLib = AppSettings.getInstance(context)
        etFajarRecitaionQuantity = binding.etFajarMinutes
        etZoharRecitaionQuantity = binding.etZoharMinutes
        etAsrRecitaionQuantity = binding.etAsrMinutes
        etMaghribRecitaionQuantity = binding.etMaghribMinutes
        etIshaaRecitaionQuantity = binding.etIshaaMinutes
        //----------Preferences regions starts here
        val time24 = myLib.getBoolean("time24")
        if (time24) {
            binding.timeFormatSwitch.isChecked = true
        }
        val enableAlerts = myLib.getBoolean("enable-alerts")
        if (enableAlerts) {
            binding.notificationSwitch.isChecked = true
        }
        val enableRecitationAlerts = myLib.getBoolean("enable-recitation-alerts")
        if (enableRecitationAlerts) {
            binding.khatmEQuranSwitch.isChecked = true
        }
        val enableClock = myLib.getBooleanOrDefault("enable-clock", true)
        if (enableClock) {
            binding.clockSwitch.isChecked = true
        }
        binding.spRecitationType.setSelection(2)
        //----------Preferences regions ends here
        val fajrMethod = myLib.getBooleanOrDefault("enabled-recitation-fajr", true)
        if (!fajrMethod) {
            binding.cbFajr.isChecked = false
        }
        val zoharMethod = myLib.getBooleanOrDefault("enabled-recitation-zohar", true)
        if (!zoharMethod) {
            binding.cbZohar.isChecked = false
        }
        val asrMethod = myLib.getBooleanOrDefault("enabled-recitation-asr", true)
        if (!asrMethod) {
            binding.cbAsr.isChecked = false
        }
        val maghribMethod = myLib.getBooleanOrDefault("enabled-recitation-maghrib", true)
        if (!maghribMethod) {
            binding.cbMaghrib.isChecked = false
        }
        val ishaaMethod = myLib.getBooleanOrDefault("enabled-recitation-ishaa", true)
        if (!ishaaMethod) {
            binding.cbIshaa.isChecked = false
        }
        // Type 0 gives a default quantity of 5 and any other type gives 10. For example, with type
        // 1 stored and no "recitation-asr-quantity", the Asr field shows 10. These setText calls
        // run before the text watchers are attached, so they do not write anything back.
        val recitationType1 = myLib.getIntOrDefault("recitation-type",0)
        val defIshaa = if(recitationType1 == 0) 5 else 10
        binding.etFajarMinutes.setText(myLib.getIntOrDefault("recitation-fajr-quantity",defIshaa).toString())
        binding.etZoharMinutes.setText(myLib.getIntOrDefault("recitation-zohar-quantity",defIshaa).toString())
        binding.etAsrMinutes.setText(myLib.getIntOrDefault("recitation-asr-quantity",defIshaa).toString())
        binding.etMaghribMinutes.setText(myLib.getIntOrDefault("recitation-maghrib-quantity",defIshaa).toString())
        binding.etIshaaMinutes.setText(myLib.getIntOrDefault("recitation-ishaa-quantity",defIshaa).toString())

        // Both labels show the stored value, or a fixed default string when nothing has been
        // stored yet.
        binding.tvCalculationMethod.text = myLib.getStringOrDefault("method", "Karachi")
        binding.tvLocation.text = myLib.getStringOrDefault("location", "اسلام آباد")
        // The database is open only for this query; myList outlives it and is later passed to
        // SorahPickerClickListener.
        dbAccess = QuranDatabase(context)
        dbAccess.reopen()
        val myList = dbAccess.querySurahsWithRevelation("SELECT lstSuraNo, SuraName, Ayaat, mk, rakoo FROM holyquran_sura")
        dbAccess.close()
        // The stored position indexes myList directly, so any value outside 0 until myList.size
        // throws IndexOutOfBoundsException here.
        val suraPosition = myLib.getIntOrDefault("recitation-starting-sorah",0)
        binding.spSorah.text = myList[suraPosition].name
        val sampleViewModel = AyahViewModel()
        // topicsList is a single list object shared by SuraListObserver and the
        // RecitationStartClickListener attached below, so whatever the observer adds to it is what
        // the click listener sees.
        val topicsList = ArrayList<TopicItem>()
        sampleViewModel.suraNavigation.observe(this,  SuraListObserver(topicsList,this))
        // The stored list position n is sura n + 1 (1 is Al-Baqarah); nothing stored is sura 1.
        val startingSorah =  myLib.getIntOrDefault("recitation-starting-sorah",0) + 1

           sampleViewModel.openSura(startingSorah)

        // setBottomSheetListeners relies on the bottomSheetBinding created in this step, and
        // bottomSheetDialog shows that binding's root.
        bottomSheetBinding = BottomSheetBinding.inflate(layoutInflater)
           bottomSheetDialog =  BottomSheetDialog(context)
          bottomSheetDialog.setContentView(bottomSheetBinding.root)

        //----------Listener regions starts here
        binding.tvCalculationMethod.setOnClickListener(PrayerTimesClickListener(this,0))
        binding.tvCalculationMethodTitle.setOnClickListener(SettingsClickListener(this,2))
        binding.timeFormatSwitch.setOnClickListener(PrayerSettingsClickListener(this,1))
        binding.notificationSwitch.setOnClickListener(PrayerTimesClickListener(this,2))
        binding.clockSwitch.setOnClickListener(SettingsClickListener(this,3))
        binding.khatmEQuranSwitch.setOnClickListener(PrayerSettingsClickListener(this,2))
        binding.tvLocation.setOnClickListener(PrayerTimesClickListener(this,3))
        binding.tvLocationTitle.setOnClickListener(SettingsClickListener(this,4))
        // spinnerItems has to be set before the adapter is built and before setQuantityHints reads
        // from it two lines below.
        spinnerItems = arrayOf("صفحہ بہ صفحہ","ٹائم کے مطابق")
        val myAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            context, R.layout.drop_down_layout,spinnerItems
        )
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spRecitationType.adapter = myAdapter
        binding.spRecitationType.setSelection(myLib.getIntOrDefault("recitation-type",0))
        setQuantityHints(spinnerItems[myLib.getIntOrDefault("recitation-type",0)])
        binding.spRecitationType.onItemSelectedListener = (object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {

                // The stored quantities are then reloaded into the fields with defaults that match
                // the new type.
                myLib.putInt("recitation-type", position)
                setQuantityHints(spinnerItems[position])
                // default quantity depends on the recitation type just stored
                val defQuantity = if (myLib.getIntOrDefault("recitation-type",0) == 0) 5 else 10
                 // setText fires each field's text watcher, which stores the displayed number. As
                 // a result, a quantity key that was missing before a type change holds the
                 // default afterwards. For example, with no Fajr key and position 0, the value 5
                 // is written to "recitation-fajr-quantity", and a later switch to type 1 still
                 // shows 5.
                 binding.etFajarMinutes.setText(myLib.getIntOrDefault("recitation-fajr-quantity",defQuantity).toString())
                 binding.etZoharMinutes.setText(myLib.getIntOrDefault("recitation-zohar-quantity",defQuantity).toString())
                 binding.etAsrMinutes.setText(myLib.getIntOrDefault("recitation-asr-quantity",defQuantity).toString())
                 binding.etMaghribMinutes.setText(myLib.getIntOrDefault("recitation-maghrib-quantity",defQuantity).toString())
                 binding.etIshaaMinutes.setText(myLib.getIntOrDefault("recitation-ishaa-quantity",defQuantity).toString())

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        binding.tvQuranRecitationTypeTitle.setOnClickListener(
            PrayerSettingsClickListener(this,3))

        binding.cbIshaa.setOnClickListener(SettingsClickListener(this,1))
        binding.cbZohar.setOnClickListener(SettingsClickListener(this,0))
        binding.cbAsr.setOnClickListener(PrayerSettingsClickListener(this,0))
        binding.cbMaghrib.setOnClickListener(PrayerTimesClickListener(this,1))
        binding.cbFajr.setOnClickListener(PrayerTimesClickListener(this,4))
        // Only afterTextChanged does any work. Empty text is skipped, so clearing the field keeps
        // the last stored quantity. Any other text goes through toInt, which throws
        // NumberFormatException for text that is not a decimal Int, such as 2147483648.
        binding.etFajarMinutes.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun afterTextChanged(s: Editable) {
                if (etFajarRecitaionQuantity.text.isNotEmpty()) {
                    myLib.putInt("recitation-fajr-quantity",etFajarRecitaionQuantity.text
                        .toString().toInt())
                }
            }
        })
        // The same rule as the Fajr watcher, writing to "recitation-zohar-quantity".
        binding.etZoharMinutes.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun afterTextChanged(s: Editable) {
                if (etZoharRecitaionQuantity.text.isNotEmpty()) {
                    myLib.putInt("recitation-zohar-quantity",etZoharRecitaionQuantity.text
                        .toString().toInt())
                }
            }
        })
        // The same rule as the Fajr watcher, writing to "recitation-asr-quantity".
        binding.etAsrMinutes.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun afterTextChanged(s: Editable) {
                if (etAsrRecitaionQuantity.text.isNotEmpty()) {
                    myLib.putInt("recitation-asr-quantity",etAsrRecitaionQuantity.text
                        .toString().toInt())
                }
            }
        })
        // The same rule as the Fajr watcher, writing to "recitation-maghrib-quantity".
        binding.etMaghribMinutes.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun afterTextChanged(s: Editable) {
                if (etMaghribRecitaionQuantity.text.isNotEmpty()) {
                    myLib.putInt("recitation-maghrib-quantity",etMaghribRecitaionQuantity.text
                        .toString().toInt())
                }
            }
        })
        // The same rule as the Fajr watcher, writing to "recitation-ishaa-quantity".
        binding.etIshaaMinutes.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun afterTextChanged(s: Editable) {
                if (etIshaaRecitaionQuantity.text.isNotEmpty()) {
                    myLib.putInt("recitation-ishaa-quantity",etIshaaRecitaionQuantity.text
                        .toString().toInt())
                }
            }
        })
        // The sura picker receives the list read from the database, and the start picker receives
        // the view model together with the shared topicsList.
        binding.spSorah.setOnClickListener(SorahPickerClickListener(this,myList))
        binding.sppAyatNo.setOnClickListener(RecitationStartClickListener(this,sampleViewModel,topicsList))
    }



    /**
     * Builds prayer alarms for today. The calculated times are parsed, and each one's hour and
     * minute are copied onto a calendar for today at second 5. Exact alarms are registered only
     * for times still ahead, and a daily repeating broadcast is set up the first time.
     */
    fun scheduleAlarms(context: Context) {

         myLib = AppSettings.getInstance(context)

        val prayerTimes = getPrayerTimes()
        // The parse format follows "time24". "HH:mm" reads "17:05" as 17:05, and "hh:mm a" reads
        // "05:05 PM" as 17:05, with Locale.US fixing the AM/PM markers. A ParseException ends the
        // loop, leaves that entry and all later ones null, and shows the message in a toast.
        val dateFormat: DateFormat =
            if (myLib.getBooleanOrDefault("time24", false)) SimpleDateFormat(
                "HH:mm",
                Locale.US
            ) else SimpleDateFormat("hh:mm a", Locale.US)
        // Each parsed Date falls on the parser's base day rather than today, which is why only its
        // hour and minute are used.
        val d = arrayOfNulls<Date>(7)
        try {
            for(i in 0..6){
                d[i] = dateFormat.parse(prayerTimes[i])
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            Toast.makeText(context, "Error:" + e.message, Toast.LENGTH_SHORT).show()
        }
        // d0CalendarOld is a scratch calendar reused to read each parsed Date's hour and minute.
        // d0Calendar becomes the start time of the daily repeat.
        val d0CalendarOld = Calendar.getInstance()
         val d0Calendar = Calendar.getInstance()


         val midNightSehriCalendar = Calendar.getInstance()
         midNightSehriCalendar.set(HOUR_OF_DAY, 22)
        midNightSehriCalendar.set(
            MINUTE, 50
        )
        midNightSehriCalendar.set(
            SECOND, 5
        )
        // Each target calendar starts as now, so it keeps today's date and the current
        // milliseconds, and only hour, minute and second are replaced. For example, d[0] parsed
        // from "05:12 AM" gives false1Calendar today at 05:12:05.
        val false1Calendar = Calendar.getInstance()
         val false2Calendar = Calendar.getInstance()
         val false3Calendar = Calendar.getInstance()
         val false4Calendar = Calendar.getInstance()
         val false5Calendar = Calendar.getInstance()
         val false6Calendar = Calendar.getInstance()
         val false7Calendar = Calendar.getInstance()

        Log.i("myLog","BeforeS!"+false1Calendar.get(HOUR_OF_DAY)+":"
                +false1Calendar.get(MINUTE)+":"
                +false1Calendar.get(SECOND))
        d0CalendarOld.time = d[0]

         false1Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
         false1Calendar[MINUTE] = d0CalendarOld[MINUTE]
         false1Calendar[SECOND] = 5
        Log.i("myLog","AfterS!"+false1Calendar.get(HOUR_OF_DAY)+":"
                +false1Calendar.get(MINUTE)+":"
                +false1Calendar.get(SECOND)+"D:"
                +false1Calendar.get(DAY_OF_MONTH)+"-"
                +false1Calendar.get(MONTH)+"-"
                +false1Calendar.get(YEAR))
        d0CalendarOld.time = d[1]

         false2Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
         false2Calendar[MINUTE] = d0CalendarOld[MINUTE]
         false2Calendar[SECOND] = 5
        Log.i("myLog","T!"+false2Calendar.get(HOUR_OF_DAY)+":"
                +false2Calendar.get(MINUTE)+":"
                +false2Calendar.get(SECOND)+"D:"
                +false2Calendar.get(DAY_OF_MONTH))
        d0CalendarOld.time = d[2]

         false3Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
         false3Calendar[MINUTE] = d0CalendarOld[MINUTE]
         false3Calendar[SECOND] = 5
         Log.i("myLog","Z!"+false3Calendar.get(HOUR_OF_DAY)+":"
                +false3Calendar.get(MINUTE)+":"
                +false3Calendar.get(SECOND))
        d0CalendarOld.time = d[3]

        false4Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
        false4Calendar[MINUTE] = d0CalendarOld[MINUTE]
        false4Calendar[SECOND] = 5
         Log.i("myLog","Z!"+false3Calendar.get(HOUR_OF_DAY)+":"
                +false3Calendar.get(MINUTE)+":"
                +false3Calendar.get(SECOND))
        d0CalendarOld.time = d[4]

        false5Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
         false5Calendar[MINUTE] = d0CalendarOld[MINUTE]
         false5Calendar[SECOND] = 5
         Log.i("myLog","G!"+false5Calendar.get(HOUR_OF_DAY)+":"
                +false5Calendar.get(MINUTE)+":"
                +false5Calendar.get(SECOND)+"D:"
                +false5Calendar.get(DAY_OF_MONTH))
        d0CalendarOld.time = d[5]

        false6Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
        false6Calendar[MINUTE] = d0CalendarOld[MINUTE]
        false6Calendar[SECOND] = 5
        Log.i("myLog","I!"+false6Calendar.get(HOUR_OF_DAY)+":"
                +false6Calendar.get(MINUTE)+":"
                +false6Calendar.get(SECOND)+"D:"
                +false6Calendar.get(DAY_OF_MONTH))
        d0CalendarOld.time = d[6]

        false7Calendar[HOUR_OF_DAY] = d0CalendarOld[HOUR_OF_DAY]
        false7Calendar[MINUTE] = d0CalendarOld[MINUTE]
        false7Calendar[SECOND] = 5
        Log.i("myLog","I!"+false6Calendar.get(HOUR_OF_DAY)+":"
                +false6Calendar.get(MINUTE)+":"
                +false6Calendar.get(SECOND)+"D:"
                +false6Calendar.get(DAY_OF_MONTH))
        alarmManager =
            context.getSystemService(ALARM_SERVICE) as AlarmManager
        // Each prayer intent carries its notification text under "alarm-notification-put-extra",
        // and all of them target AlarmReceiver.
        val fajrIntent = Intent(context, AlarmReceiver::class.java)
        fajrIntent.putExtra("alarm-notification-put-extra",context.getString(R.string.fajr_notification_message))
        val zoharrIntent= Intent(context, AlarmReceiver::class.java)
        zoharrIntent.putExtra("alarm-notification-put-extra",context.getString(R.string.zohar_notification_message))
        val asrIntent = Intent(context, AlarmReceiver::class.java)
        asrIntent.putExtra("alarm-notification-put-extra",context.getString(R.string.asr_notification_message))
        val magribIntent = Intent(context, AlarmReceiver::class.java)
        magribIntent.putExtra("alarm-notification-put-extra",context.getString(R.string.maghrib_notification_message))
        val ishaaIntent = Intent(context, AlarmReceiver::class.java)
        ishaaIntent.putExtra("alarm-notification-put-extra",context.getString(R.string.ishaa_notification_message))
        val qazaaIntent = Intent(context, AlarmReceiver::class.java)
        qazaaIntent.putExtra("qazaa-put-extra",context.getString(R.string.qazaa_notification_message))

        // Codes 20, 22, 23, 25 and 26 keep the five prayer alarms apart, because the intents
        // differ only in their extras and PendingIntent matching ignores extras. Without
        // FLAG_UPDATE_CURRENT, an existing PendingIntent with the same code keeps its first
        // extras.
        fajrPendingIntent = PendingIntent.getBroadcast(
            context, 20,
            fajrIntent, PendingIntent.FLAG_IMMUTABLE
        )
         zoharPendingIntent = PendingIntent.getBroadcast(
             context, 22,
             zoharrIntent, PendingIntent.FLAG_IMMUTABLE
         )
        asrPendingIntent = PendingIntent.getBroadcast(
            context, 23,
            asrIntent, PendingIntent.FLAG_IMMUTABLE
        )
          maghribPendingIntent = PendingIntent.getBroadcast(
              context, 25,
              magribIntent, PendingIntent.FLAG_IMMUTABLE
          )
        ishaaPendingIntent = PendingIntent.getBroadcast(
            context, 26,
            ishaaIntent, PendingIntent.FLAG_IMMUTABLE
        )

        // 110 + 11 gives request code 121 for the daily repeat broadcast, which carries
        // "alarm-type" set to "Repeat".
        repeatPendingIntent = PendingIntent.getBroadcast(
            context, 110 + 11,
           Intent(context, AlarmReceiver::class.java).putExtra("alarm-type","Repeat"), PendingIntent.FLAG_IMMUTABLE
        )
        // An alarm is set only when its time today is not already past, so a prayer whose time has
        // gone gets no alarm until this method runs again. The five alarms use the calendars built
        // from d[0], d[2], d[3], d[5] and d[6].
        if (!false1Calendar.before(Calendar.getInstance())) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                false1Calendar.timeInMillis,
                fajrPendingIntent
            )
        }
        if (!false3Calendar.before(Calendar.getInstance())) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                false3Calendar.timeInMillis,
                zoharPendingIntent
            )
        }
        if (!false4Calendar.before(Calendar.getInstance())) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                false4Calendar.timeInMillis,
                asrPendingIntent
            )
        }
        if (!false6Calendar.before(Calendar.getInstance())) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                false6Calendar.timeInMillis,
                maghribPendingIntent
            )
        }
        if (!false7Calendar.before(Calendar.getInstance())) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                false7Calendar.timeInMillis,
                ishaaPendingIntent
            )
        }
        // A missing "alarm-type" counts as "Repeat". The repeating broadcast is registered only
        // once: after it is set, "alarm-repeat" holds "done", and because that value is stored,
        // later calls skip this block, even after a restart.
        if(myLib.getStringOrDefault("alarm-type","Repeat") == "Repeat") {
            if (myLib.preferences.getString("alarm-repeat", null) == null) {
                // The first run is tomorrow at 01:01:05, then every INTERVAL_DAY (86400000 ms).
                // For example, if called on the 10th at 15:00, it first fires on the 11th at
                // 01:01:05, and Calendar.add rolls over month ends correctly.
                d0Calendar.add(DAY_OF_MONTH, 1)
                d0Calendar.set(HOUR_OF_DAY, 1)
                d0Calendar.set(MINUTE, 1)
                d0Calendar.set(SECOND, 5)
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    d0Calendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    repeatPendingIntent
                )
                myLib.putString("alarm-repeat", "done")
                Log.i("myLog","repeated")
            }
        }
        NotificationHelper.showMessage(context, "Alerts enabled!")
    }
    /**
     * Follows the same parse-and-copy steps as scheduleAlarms, with three differences. Each alarm
     * time is the prayer time plus a stored number of minutes. Each alarm also needs its
     * "enabled-recitation-…" flag. Its request codes and repeat keys are separate, so the two sets
     * of alarms do not replace each other.
     */
    fun scheduleRecitationAlarms(context: Context) {

        myLib = AppSettings.getInstance(context)

        val prayerTimes = getPrayerTimes()
        val dateFormat: DateFormat =
            if (myLib.getBooleanOrDefault("time24", false)) SimpleDateFormat(
                "HH:mm",
                Locale.US
            ) else SimpleDateFormat("hh:mm a", Locale.US)
        val d = arrayOfNulls<Date>(7)
        try {
            for(i in 0..6){
                d[i] = dateFormat.parse(prayerTimes[i])
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            Toast.makeText(context, "Error:" + e.message, Toast.LENGTH_SHORT).show()
        }
        val repeatCalendar = Calendar.getInstance()
        val timeNow = Calendar.getInstance()
        val fajrCalendar = Calendar.getInstance()
        val sunriseCalendar = Calendar.getInstance()
        val zoharCalendar = Calendar.getInstance()
        val asrCalendar = Calendar.getInstance()
        val sunsetCalendar = Calendar.getInstance()
        val maghribCalendar = Calendar.getInstance()
        val ishaaCalendar = Calendar.getInstance()

        Log.i("myLog","BeforeS!"+fajrCalendar.get(HOUR_OF_DAY)+":"
                +fajrCalendar.get(MINUTE)+":"
                +fajrCalendar.get(SECOND))
        // timeNow is a scratch calendar. Adding minutes before copying the hour and minute shifts
        // the alarm. For example, Fajr at 05:00 with no "recitation-fajr-minutes" stored becomes
        // 05:10:05 today. A sum past midnight, such as 23:55 + 10, copies 00:05 onto today's date,
        // which is usually already past and so gets skipped.
        timeNow.time = d[0]
        timeNow.add(MINUTE, myLib.getIntOrDefault("recitation-fajr-minutes",10))
        fajrCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        fajrCalendar[MINUTE] = timeNow[MINUTE]
        fajrCalendar[SECOND] = 5
        Log.i("myLog","AfterS!"+fajrCalendar.get(HOUR_OF_DAY)+":"
                +fajrCalendar.get(MINUTE)+":"
                +fajrCalendar.get(SECOND)+"D:"
                +fajrCalendar.get(DAY_OF_MONTH)+"-"
                +fajrCalendar.get(MONTH)+"-"
                +fajrCalendar.get(YEAR))
        timeNow.time = d[1]

        // Index 1 is copied without any added minutes, and no alarm below uses this calendar.
        sunriseCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        sunriseCalendar[MINUTE] = timeNow[MINUTE]
        sunriseCalendar[SECOND] = 5
        Log.i("myLog","T!"+sunriseCalendar.get(HOUR_OF_DAY)+":"
                +sunriseCalendar.get(MINUTE)+":"
                +sunriseCalendar.get(SECOND)+"D:"
                +sunriseCalendar.get(DAY_OF_MONTH))
        timeNow.time = d[2]
        timeNow.add(MINUTE, myLib.getIntOrDefault("recitation-zohar-minutes",10))

        zoharCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        zoharCalendar[MINUTE] = timeNow[MINUTE]
        zoharCalendar[SECOND] = 5
        Log.i("myLog","Z!"+zoharCalendar.get(HOUR_OF_DAY)+":"
                +zoharCalendar.get(MINUTE)+":"
                +zoharCalendar.get(SECOND))
        timeNow.time = d[3]
        timeNow.add(MINUTE, myLib.getIntOrDefault("recitation-asr-minutes",10))

        asrCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        asrCalendar[MINUTE] = timeNow[MINUTE]
        asrCalendar[SECOND] = 5
        Log.i("myLog","Z!"+zoharCalendar.get(HOUR_OF_DAY)+":"
                +zoharCalendar.get(MINUTE)+":"
                +zoharCalendar.get(SECOND))
        timeNow.time = d[4]

        sunsetCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        sunsetCalendar[MINUTE] = timeNow[MINUTE]
        sunsetCalendar[SECOND] = 5
        Log.i("myLog","G!"+sunsetCalendar.get(HOUR_OF_DAY)+":"
                +sunsetCalendar.get(MINUTE)+":"
                +sunsetCalendar.get(SECOND)+"D:"
                +sunsetCalendar.get(DAY_OF_MONTH))
        timeNow.time = d[5]
        timeNow.add(MINUTE, myLib.getIntOrDefault("recitation-maghrib-minutes",10))

        maghribCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        maghribCalendar[MINUTE] = timeNow[MINUTE]
        maghribCalendar[SECOND] = 5
        Log.i("myLog","I!"+maghribCalendar.get(HOUR_OF_DAY)+":"
                +maghribCalendar.get(MINUTE)+":"
                +maghribCalendar.get(SECOND)+"D:"
                +maghribCalendar.get(DAY_OF_MONTH))
        timeNow.time = d[6]
        timeNow.add(MINUTE, myLib.getIntOrDefault("recitation-ishaa-minutes",10))
        ishaaCalendar[HOUR_OF_DAY] = timeNow[HOUR_OF_DAY]
        ishaaCalendar[MINUTE] = timeNow[MINUTE]
        ishaaCalendar[SECOND] = 5
        Log.i("myLog","I!"+maghribCalendar.get(HOUR_OF_DAY)+":"
                +maghribCalendar.get(MINUTE)+":"
                +maghribCalendar.get(SECOND)+"D:"
                +maghribCalendar.get(DAY_OF_MONTH))
        alarmManager =
            context.getSystemService(ALARM_SERVICE) as AlarmManager
        // The "recitation-time-quantity" extra holds a preference key name, not a number. The
        // quantity itself stays under that key in AppSettings, where the text watchers write it.
        val fajrIntent = Intent(context, AlarmReceiver::class.java)
        fajrIntent
            .putExtra("recitation-alarm-notification-put-extra",context.getString(R.string.recitation_notification_message))
            .putExtra("recitation-time-quantity","recitation-fajr-quantity")
        val zoharrIntent= Intent(context, AlarmReceiver::class.java)
        zoharrIntent
            .putExtra("recitation-alarm-notification-put-extra",context.getString(R.string.recitation_notification_message))
            .putExtra("recitation-time-quantity","recitation-zohar-quantity")
        val asrIntent = Intent(context, AlarmReceiver::class.java)
        asrIntent
            .putExtra("recitation-alarm-notification-put-extra",context.getString(R.string.recitation_notification_message))
            .putExtra("recitation-time-quantity","recitation-asr-quantity")
        val magribIntent = Intent(context, AlarmReceiver::class.java)
        magribIntent
            .putExtra("recitation-alarm-notification-put-extra",context.getString(R.string.recitation_notification_message))
            .putExtra("recitation-time-quantity","recitation-maghrib-quantity")
        val ishaaIntent = Intent(context, AlarmReceiver::class.java)
        ishaaIntent
            .putExtra("recitation-alarm-notification-put-extra",context.getString(R.string.recitation_notification_message))
            .putExtra("recitation-time-quantity","recitation-ishaa-quantity")

        // Codes 200, 220, 230, 250 and 260 differ from the prayer alarms' codes 20–26, so
        // cancelAlarm with one of them removes only that recitation alarm.
        fajrPendingIntent = PendingIntent.getBroadcast(
            context, 200,
            fajrIntent, PendingIntent.FLAG_IMMUTABLE
        )
        zoharPendingIntent = PendingIntent.getBroadcast(
            context, 220,
            zoharrIntent, PendingIntent.FLAG_IMMUTABLE
        )
        asrPendingIntent = PendingIntent.getBroadcast(
            context, 230,
            asrIntent, PendingIntent.FLAG_IMMUTABLE
        )
        maghribPendingIntent = PendingIntent.getBroadcast(
            context, 250,
            magribIntent, PendingIntent.FLAG_IMMUTABLE
        )
        ishaaPendingIntent = PendingIntent.getBroadcast(
            context, 260,
            ishaaIntent, PendingIntent.FLAG_IMMUTABLE
        )
        // Code 1210 and the "recitation-alarm-type" extra keep this repeat apart from the prayer
        // repeat, which uses code 121.
        repeatPendingIntent = PendingIntent.getBroadcast(
            context, 1210,
            Intent(context, AlarmReceiver::class.java).putExtra("recitation-alarm-type","recitation-repeat"), PendingIntent.FLAG_IMMUTABLE
        )
        // Two conditions apply: the time must not be past, and the prayer's flag must be true or
        // missing. That flag is the same one whose checkbox state onCreate restores.
        if (!fajrCalendar.before(Calendar.getInstance())) {
            if(myLib.getBooleanOrDefault("enabled-recitation-fajr",true)) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    fajrCalendar.timeInMillis,
                    fajrPendingIntent
                )
            }
        }
        if (!zoharCalendar.before(Calendar.getInstance())) {
            if(myLib.getBooleanOrDefault("enabled-recitation-zohar",true)) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    zoharCalendar.timeInMillis,
                    zoharPendingIntent
                )
            }
        }
        if (!asrCalendar.before(Calendar.getInstance())) {
            if(myLib.getBooleanOrDefault("enabled-recitation-asr",true)) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    asrCalendar.timeInMillis,
                    asrPendingIntent
                )
            }
        }
        if (!maghribCalendar.before(Calendar.getInstance())) {
            if(myLib.getBooleanOrDefault("enabled-recitation-maghrib",true)) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    maghribCalendar.timeInMillis,
                    maghribPendingIntent
                )
            }}
        if (!ishaaCalendar.before(Calendar.getInstance())) {
            if(myLib.getBooleanOrDefault("enabled-recitation-ishaa",true)) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    ishaaCalendar.timeInMillis,
                    ishaaPendingIntent
                )
            }
        }
        // Like the prayer repeat, this is registered once and marked as done in
        // "recitation-alarm-repeat". It starts tomorrow at 02:14:05 and recurs daily.
        if(myLib.getStringOrDefault("recitation-alarm-type","Repeat") == "Repeat") {
            if (myLib.preferences.getString("recitation-alarm-repeat", null) == null) {
                repeatCalendar.add(DAY_OF_MONTH, 1)
                repeatCalendar.set(HOUR_OF_DAY, 2)
                repeatCalendar.set(MINUTE, 14)
                repeatCalendar.set(SECOND, 5)
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    repeatCalendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    repeatPendingIntent
                )
                myLib.putString("recitation-alarm-repeat", "done")
                Log.i("myLog","repeated")
            }
        }
        NotificationHelper.showMessage(context, "Alerts enabled!")
    }

}
