/*
 * Main screen of the app: it reads settings from the "ClickniPrefs" preferences, runs a 30-day
 * trial check unless the pro flag is set, and shows stored events in a RecyclerView whose layout
 * and filtering depend on layoutMode. onCreate must assign prefs, recycler and adapter before it
 * calls applyPreferences, updateLayoutManager and loadEvents, because all three read these fields.
 * Events are read on the IO dispatcher, then filtered and mapped on the main thread before the
 * adapter is replaced. The activity also takes images shared to it, creates a welcome entry on
 * first launch, and runs voice search through SpeechRecognizer, with searchActive as the shared
 * state behind the toggle.
 */
package com.dratetec.clickni

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.speech.SpeechRecognizer
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.ActivityLazyInit
import app.events.ActivityResultHandler
import app.events.DialogClickListener
import app.events.DialogClickListener2
import app.events.EventDao
import app.events.EventEntity
import app.events.EventRepository
import app.events.EventListAdapter
import app.events.InsertEventJob
import app.events.LicenseClickListener
import app.events.loadEvents
import app.events.MainActivityContinuation
import app.events.MenuClickListener
import app.events.RecognitionHandler
import app.events.RefreshJob
import app.events.SearchEventsJob
import app.events.sharePhoto
import com.dratetec.clickni.v8.R
import androidx.activity.result.contract.ActivityResultContracts
import helpers.HelperHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Starting value of layoutMode; mode 0 gives a single-column list in which non-empty
         * details are shown as "...".
         */
        const val INITIAL_VALUE: Int = 0

        /** Reloads the list from the database; call on the main thread. */
        @JvmStatic
        suspend fun refreshEvents(activity: MainActivity) = activity.loadEvents()

        fun getRepository(activity: MainActivity): EventRepository = activity.getRepository()

        /** The DAO itself, for callers that hand it to a task or use its database. */
        fun eventDao(activity: MainActivity): EventDao = activity.lazyRepo.value as EventDao

        /**
         * Returns null when the URI cannot be read or the photo has no usable EXIF date.
         */
        fun readExifDateTime(activity: MainActivity, uri: String): Pair<String, String>? = activity.readPhotoDateTime(uri)
    }

    fun getRepository(): EventRepository = lazyRepo.value as EventRepository

    // Дата и время съёмки из EXIF фото
    fun readPhotoDateTime(uriString: String): Pair<String, String>? {
        // Any exception while opening or parsing, such as a bad URI or a denied read, becomes null
        // instead of reaching the caller.
        return try {
            val stream = contentResolver.openInputStream(Uri.parse(uriString)) ?: return null
            stream.use {
                val exif = ExifInterface(it)
                // Prefers DateTimeOriginal, the capture time, and falls back to DateTime; the
                // colon-separated EXIF value is parsed and reformatted into a dash-separated date
                // and an hour:minute time, so the seconds are dropped.
                val raw = exif.getAttribute("DateTimeOriginal") ?: exif.getAttribute("DateTime") ?: return null
                val date = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault()).parse(raw) ?: return null
                Pair(
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date),
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun loadEvents() {
        // The call with an argument resolves to the imported top-level loadEvents, not to this
        // member, so this is not recursion; only the database read runs on IO.
        var events: List<EventEntity> = withContext(Dispatchers.IO) { loadEvents(this@MainActivity) }
        // В режимах 1–3 показываем только записи с заполненным photoPath
        if (layoutMode in 1..3) {
            // Modes 1 to 3 drop every entry whose photoUri is null or empty.
            events = events.filter { !it.photoUri.isNullOrEmpty() }
        }
        // В режиме 0 вместо текста показываем многоточие
        adapter.events = events.map {
            // copy leaves the loaded entities unchanged; in mode 0 non-empty details become "..."
            // and empty details stay empty.
            it.copy(details = if (it.details.isNotEmpty() && layoutMode == 0) "..." else it.details)
        }
        // The whole list is replaced, so a full rebind is needed instead of item-level
        // notifications.
        adapter.notifyDataSetChanged()
    }

    // =========================================================
    // ЛИФЕЦИКЛ
    // =========================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Must be assigned first, because applyPreferences, the trial check and the welcome logic
        // below all read prefs.
        prefs = getSharedPreferences("ClickniPrefs", MODE_PRIVATE)
        language = prefs.getString("last_lang", "ru") ?: "ru"

        if (!prefs.getBoolean("is_unlocked_pro", false)) {
            // --- КОД ТРИАЛЬНОГО ПЕРИОДА ---
            var firstLaunch = prefs.getLong("first_launch_time", 0)
            // A stored 0 means no first launch has been recorded, so the current time is saved as
            // the start of the trial.
            if (firstLaunch == "0".toLong()) {
                firstLaunch = System.currentTimeMillis()
                prefs.edit().putLong("first_launch_time", firstLaunch).apply()
            }

            // One day is 86,400,000 ms and the division is integer, so 29 days and 23 hours counts
            // as 29; the blocking dialog first appears once 30 full days have passed.
            if ((System.currentTimeMillis() - firstLaunch) / (1000 * 60 * 60 * 24) >= 30) {
                showLicenseDialog(true)
            }
            // -------------------------------------------------
        }

        recycler = findViewById(R.id.recyclerEvents)
        val rowView = EventListAdapter(HelperHolder(1, this))
        adapter = rowView
        recycler.adapter = rowView
        // recycler must already be set here, and adapter must be set before applyPreferences,
        // which writes font sizes and the date format into it.
        updateLayoutManager()
        applyPreferences()

        val imgLogo = findViewById<ImageView?>(R.id.imgLogo)
        // The view is looked up as nullable, so a layout without imgLogo simply gets no listener.
        imgLogo?.setOnClickListener(MenuClickListener(this, 0))

        val tvLang = findViewById<TextView>(R.id.tvLangIndicator)
        tvLang.setText(language.uppercase())

        tvLang.setOnClickListener(MenuClickListener(this, 1))

        // ПАНЕЛЬ НАВИГАЦИИ И ПОИСКА
        val btnSearch = findViewById<ImageButton>(R.id.btnActionSearch)
        btnSearch.setOnClickListener(MenuClickListener(this, 2))

        findViewById<View>(R.id.btnAddEvent).setOnClickListener(MenuClickListener(this, 3))

        val btnSearchDepth = (findViewById<Button?>(R.id.btnSearchDepth))
        if (btnSearchDepth != null) {
            // The initial label matches the default maxDays of 3.
            btnSearchDepth.text = getString(R.string.depth_3_days)
            btnSearchDepth.setOnClickListener(
                DialogClickListener(
                    this,
                    1,
                    btnSearchDepth
                )
            )
        }
        val action = intent?.action
        if (action == Intent.ACTION_SEND) {
            val currentType = intent.getType()
            if (currentType != null) {
                if (currentType.startsWith("image/")) {
                    var uri: Parcelable?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        uri = intent.getParcelableExtra(
                            Intent.EXTRA_STREAM, Uri::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        uri = intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM)
                    }
                    if (uri != null) {
                        // Importing the shared photo runs on the IO dispatcher, off the main
                        // thread.
                        lifecycleScope.launch(Dispatchers.IO) { sharePhoto(this@MainActivity, uri as Uri) }
                    }
                    // Clearing the action makes the ACTION_SEND check fail if onCreate runs again
                    // with the same intent, for example after a configuration change, so the photo
                    // is not imported twice.
                    intent.setAction(null)
                }
            }
        }

        // Welcome message logic (First launch)
        if (prefs.getBoolean("isFirstMsg", true)) {
            // Uses the device locale, not the language saved in prefs, to choose the welcome text.
            val lang = Locale.getDefault().getLanguage()
            val msgText = when (lang) {
                "ru" -> "Добро пожаловать в Clickni! Коснитесь ➕, чтобы создать первую запись. Для поиска коснитесь 🔍. Нажмите на логотип для смены вида."
                "uk" -> "Ласкаво просимо до Clickni! Торкніться ➕, щоб створити перший запис."
                "de" -> "Willkommen bei Clickni! Tippen Sie auf ➕, um Ihren ersten Eintrag zu erstellen."
                "it" -> "Benvenuto in Clickni! Tocca ➕ per creare il tuo primo record."
                else -> "Welcome to Clickni! Tap ➕ to create your first note."
            }

            // Создаем приветственную запись
            val date = java.util.Date()
            val dateStr = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(date)
            val timeStr = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(date)

            // The text is split after at most 64 characters: the first part becomes the title and
            // the rest the details; the English text is 52 characters, so it all goes into the
            // title and details stay empty.
            val len = if (msgText.length > 64) 64 else msgText.length
            val title = msgText.take(64)
            val body = msgText.substring(len)

            val welcomeEvent = EventEntity(
                date = dateStr,
                time = timeStr,
                title = title,
                details = body
            )

            lifecycleScope.launch(Dispatchers.IO, block = InsertEventJob(welcomeEvent, this))

            // Cleared at once, so the welcome entry is only created on the first launch that
            // reaches this code.
            prefs.edit().putBoolean("isFirstMsg", false).apply()
        }

        // Launched on the main dispatcher of lifecycleScope, so the adapter updates inside
        // loadEvents happen on the UI thread.
        lifecycleScope.launch { loadEvents() }
    }

    /**
     * Flipped by toggleSearch; it also chooses the hint in startVoiceSearch and decides whether
     * hideSearchField hides the field.
     */
    @JvmField var searchActive: Boolean = false
    @JvmField var maxDays = 3
    @JvmField var selectedStart: Int? = null
    @JvmField var selectedEnd: Int? = null
    @JvmField var pendingFlag: Boolean = false

    /**
     * Launchers are registered as property initializers, which runs before onCreate, as
     * registerForActivityResult requires registration before the activity starts.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        ActivityResultHandler(this, 0)
    )
    @JvmField val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ActivityResultHandler(this, 1)
    )

    @JvmField val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultHandler(this, 2)
    )

    private lateinit var recycler: RecyclerView
    lateinit var adapter: EventListAdapter
    /**
     * Lazy, so the repository object is only created when getRepository or eventDao first reads
     * it.
     */
    private val lazyRepo: Lazy<Any> = lazy(ActivityLazyInit(this, 0))
    val lazyDateFormat: Lazy<Any> = lazy(ActivityLazyInit(this, 1))
    lateinit var prefs: SharedPreferences
    private var speechRecognizer: SpeechRecognizer? = null
    @JvmField var photoUri: Uri? = null
    @JvmField var layoutMode = INITIAL_VALUE
    @JvmField var language: String = "ru"

    fun applyPreferences() {
        // Defaults are 18 for the title size and 14 for the body size; the "font_date" preference
        // feeds bodyTextSize.
        val fontsize = prefs.getInt("font_text", 18)
        adapter.titleTextSize = fontsize.toFloat()
        val fontDateSize = prefs.getInt("font_date", 14)
        adapter.bodyTextSize = fontDateSize.toFloat()
        val dateFormat = prefs.getString("date_format", "yyyy-MM-dd") ?: "yyyy-MM-dd"
        adapter.dateFormat = dateFormat
        adapter.notifyDataSetChanged()
    }

    fun searchEvents(query: String) {
        // The job object is built and then invoked as a function inside the coroutine.
        lifecycleScope.launch { SearchEventsJob(this@MainActivity, query)() }
    }

    fun launchCamera() {
        try {
            val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val time = System.currentTimeMillis()
            // The millisecond timestamp gives each capture its own file name in the app-specific
            // pictures directory.
            val file = File(dir, "IMG_$time.jpg")
            val authority = "$packageName.provider"
            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws, and the catch below shows a toast.
            val uri = FileProvider.getUriForFile(this, authority, file)
            // TakePicture only reports success as a Boolean, so the target URI is kept in photoUri
            // for later use.
            photoUri = uri
            cameraLauncher.launch(photoUri!!)
        } catch (e: Exception) {
            Toast.makeText(this, "Ошибка запуска камеры", Toast.LENGTH_SHORT).show()
        }
    }


    fun hideSearchField() {
        val searchField = findViewById<EditText>(R.id.etSearch)
        // The pulsing animation is always stopped, but the field is only hidden when search is no
        // longer active.
        searchField.clearAnimation()
        if (!searchActive) {
            findViewById<TextView>(R.id.tvAppName).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etSearch).visibility = View.GONE
        }
    }

    // Показ диалога лицензии
    fun showLicenseDialog(isBlocked: Boolean) {
        // Used as the version string if the package lookup throws.
        var versionObj: String? = "1.8.8"
        try {
            versionObj = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
        }

        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(50, 40, 50, 40)

        val tvInfo = TextView(this)
        tvInfo.text = getString(
            if (isBlocked) R.string.license_expired_msg else R.string.license_active_msg
        )
        tvInfo.setTextSize(16f)
        tvInfo.setTextColor(Color.BLACK)
        tvInfo.setPadding(0, 0, 0, 40)
        layout.addView(tvInfo)

        val etInput = EditText(this)
        etInput.setHint(getString(R.string.license_hint_code))
        layout.addView(etInput)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.license_title))
        builder.setView(layout)
        // The listener is left null here and set on the button after show, because an AlertDialog
        // button with a builder listener dismisses the dialog automatically, and getButton returns
        // null before show.
        builder.setPositiveButton(getString(R.string.btn_activate), null)

        builder.setNeutralButton(
            getString(R.string.btn_contact_author),
            DialogClickListener2(this, versionObj)
        )

        // When the trial has expired, the dialog has no cancel button and cannot be dismissed with
        // back or an outside tap.
        if (isBlocked) {
            builder.setCancelable(false)
        } else {
            builder.setNegativeButton(getString(R.string.btn_cancel), null)
        }

        val dialogObj: AlertDialog = builder.create()
        dialogObj.show()

        val btnPositive = dialogObj.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setOnClickListener(LicenseClickListener(etInput, this, dialogObj))
    }

    fun startVoiceSearch() {
        val permission = "android.permission.RECORD_AUDIO"
        // Without RECORD_AUDIO the method requests it with request code 2001 and returns without
        // listening.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 2001)
            return
        }

        val searchInput = findViewById<EditText>(R.id.etSearch)
        findViewById<TextView>(R.id.tvAppName).visibility = View.GONE
        searchInput.visibility = View.VISIBLE
        searchInput.setText("")

        val searchHint = if (searchActive) {
            "Скажите слово для поиска... 🔍"
        } else {
            "Слушаю... 🎤"
        }
        searchInput.hint = searchHint

        // A 600 ms fade between full and 30% opacity that reverses forever, until hideSearchField
        // clears it.
        val alphaAnimation = AlphaAnimation(1.0f, 0.3f)
        alphaAnimation.setDuration(600)
        alphaAnimation.setRepeatMode(Animation.REVERSE)
        alphaAnimation.setRepeatCount(Animation.INFINITE)
        searchInput.startAnimation(alphaAnimation)

        // Any earlier recognizer is destroyed first, so only one listens at a time.
        speechRecognizer?.destroy()
        val recognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer = recognizer
        recognizer?.setRecognitionListener(RecognitionHandler(searchInput, this))

        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")

        val fallback = "ru-RU"
        // Maps the saved language to a locale tag for recognition; any language not listed, such
        // as "pt", falls back to ru-RU.
        val langTag = when (language) {
            "uk" -> "uk-UA"
            "en" -> "en-US"
            "ru" -> "ru-RU"
            "de" -> "de-DE"
            "fr" -> "fr-FR"
            "es" -> "es-ES"
            "it" -> "it-IT"
            "pl" -> "pl-PL"
            else -> fallback
        }
        intent.putExtra("android.speech.extra.LANGUAGE", langTag)

        speechRecognizer?.startListening(intent)
    }

    // Переключатель состояния поиска и дальнейшие действия
    fun toggleSearch() {
        // Each call flips the mode: turning on starts voice search, and turning off hides the
        // action panel, reloads the list and hides the search field.
        searchActive = !(searchActive)
        val btnSearch = findViewById<ImageButton>(R.id.btnActionSearch)

        if (searchActive) {
            btnSearch.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            startVoiceSearch()
        } else {
            findViewById<View>(R.id.panelSearchActions).visibility = View.GONE
            btnSearch.setImageResource(android.R.drawable.ic_menu_search)
            lifecycleScope.launch { RefreshJob(this@MainActivity)() }
            hideSearchField()
        }
    }

    fun updateLayoutManager() {
        recycler.setLayoutManager(
            when (layoutMode) {
                0, 1 -> LinearLayoutManager(this)
                2 -> GridLayoutManager(this, 2)
                3 -> GridLayoutManager(this, 4)
                else -> LinearLayoutManager(this)
            }
        )
    }

    // При закрытии экрана отключаем микрофон
    override fun onDestroy() {
        super.onDestroy()
        // Releases the recognizer so the microphone is not held after the screen closes.
        speechRecognizer?.destroy()
    }
}
