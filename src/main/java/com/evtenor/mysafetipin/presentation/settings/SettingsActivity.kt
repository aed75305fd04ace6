/*
 * Runs a settings screen where the user picks the app language and, for the unsafe place and
 * tracker notifications, a sound and a vibration setting, with every choice written to
 * AppPreferences. initView builds the toolbar and the two localized rows, loads three preview
 * sounds into a SoundPool, inflates the language popup and shows the current language name.
 * Adapter callbacks store the tapped row and radio index in fields, which checkNotificationSounds
 * reads to play a preview and save the index. A language pick waits for the confirmation dialog,
 * maps the title to a code, applies that code as the locale and opens the dashboard.
 */
package com.evtenor.mysafetipin.presentation.settings

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MenuItem
import android.widget.PopupMenu

import androidx.lifecycle.ViewModelProviders

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.SettingsItem
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.utils.dialog.LanguageConfirmationDialog

import kotlinx.android.synthetic.main.activity_settings.*

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

class SettingsActivity : BaseActivity<SettingsViewModel>() {

    /**
     * Never filled: init builds a local list with the same name, and only that local list reaches
     * the adapter.
     */
    val list: ArrayList<SettingsItem> = ArrayList()
    /**
     * Holds a display title, not a code. It is set from the chosen popup item just before
     * checkLanguage maps it, for example "Español" to "es".
     */
    var prefLanguage: String = "English"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_settings

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * mViewModelFactory is lateinit, so injection must happen before this runs or the access
     * throws.
     */
    override fun initViewModel(): SettingsViewModel {
        return ViewModelProviders.of(
            this,
            mViewModelFactory
        ).get(SettingsViewModel::class.java)
    }

    override fun handlerViewModel() {}

    /**
     * initSoundPool must run before any radio tap plays a sound. initializePopupMenu must run
     * before the click listener in handlerClicks uses the lateinit popupLanguage.
     */
    override fun initView() {
        init()
        initSoundPool()
        initializePopupMenu()
        setUpLanguage()
    }

    private fun setUpLanguage()
    {
        // This is the reverse of checkLanguage, and the names must match its keys exactly. An
        // unknown code matches no branch, so the text keeps whatever the layout set.
        when(AppPreferences.selectedLanguage)
        {
            "en" -> editLanguageEditTextView.text = "English"
            "hi" -> editLanguageEditTextView.text = "हिंदी"
            "po" -> editLanguageEditTextView.text = "Polish"
            "uk" -> editLanguageEditTextView.text = "Ukrainian"
            "ro" -> editLanguageEditTextView.text = "Romanian"
            "km" -> editLanguageEditTextView.text = "ភាសាខ្មែរ"
            "vi" -> editLanguageEditTextView.text = "Tiếng Việt"
            "es" -> editLanguageEditTextView.text = "Español"
        }
    }

    private fun initializePopupMenu()
    {
        // Anchoring the popup to the language text view makes the menu open at that field.
        this.popupLanguage = PopupMenu(this, editLanguageEditTextView)
        popupLanguage.menuInflater.inflate(
            R.menu.menu_language,
            popupLanguage.menu
        )
    }

    lateinit var popupLanguage: PopupMenu

    override fun handlerClicks() {
        // Every tap installs a new item listener before showing the popup, so only the latest
        // listener handles the pick.
        changeLanguageLayout.setOnClickListener {
            // Returning true marks the menu item as handled. Nothing is stored until the dialog's
            // OK is pressed, and Cancel changes nothing.
            popupLanguage.setOnMenuItemClickListener { item ->
                LanguageConfirmationDialog(this, object : LanguageConfirmationDialog.LanguageConfirmationDialogListener{
                    override fun onOkClicked() {
                        // The order matters: prefLanguage must be set before checkLanguage, and
                        // checkLanguage must store the code before setLocale reads it. If a menu
                        // title is not a checkLanguage key, the stored code stays the same and the
                        // old language is reapplied.
                        editLanguageEditTextView.text = item.title
                        prefLanguage = item.title.toString()
                        checkLanguage()
                        setLocale(item.title.toString())
                        DashboardActivty.gotoDash(this@SettingsActivity)
                    }

                    override fun onCancelClicked() {

                    }

                }).show()
                true
            }
            popupLanguage.show()
        }
    }

    private fun init() {
        initToolbar()
        // The adapter gets its own list; the public list property stays untouched.
        val list = ArrayList<SettingsItem>()
        // Labels follow the stored code. "en" and any unknown code use string resources, and the
        // other languages use literal text. Each branch adds exactly two rows, so row 0 and row 1
        // line up with the positions the vibration and sound callbacks expect.
        when (AppPreferences.selectedLanguage) {
            "en" -> {
                list.add(SettingsItem(getString(R.string.unsafe_place_notification)))
                list.add(SettingsItem(getString(R.string.tracker_notification)))
            }
            "hi" -> {
                list.add(SettingsItem("असुरक्षित स्थान अधिसूचना"))
                list.add(SettingsItem("ट्रैकर अधिसूचना "))
            }
            "po" -> {
                list.add(SettingsItem("Powiadomienie o niebezpiecznym miejscu"))
                list.add(SettingsItem("Powiadomienie trackera"))
            }
            "ro" -> {
                list.add(SettingsItem("Notificare loc nesigur"))
                list.add(SettingsItem("Notificare Localizator"))
            }
            "uk" -> {
                list.add(SettingsItem("Сповіщення про небезпечне місце"))
                list.add(SettingsItem("Сповіщення трекера"))
            }
            "es" -> {
                list.add(SettingsItem("Notificación de lugar inseguro"))
                list.add(SettingsItem("Notificación de rastreo"))
            }
            "vi" -> {
                list.add(SettingsItem("Thông báo địa điểm không an toàn"))
                list.add(SettingsItem("Thông báo trình theo dõi"))
            }
            "km" -> {
                list.add(SettingsItem("ការ\u200Bផ្ដល់ព័ត៌មានពី\u200Bទីតាំងដែល\u200Bគ្មាន\u200Bសុវត្ថិភាព"))
                list.add(SettingsItem("ការ\u200Bផ្ដល់ព័ត៌មានពី\u200Bអ្នក\u200Bតាមដាន"))
            }
            else -> {
                list.add(SettingsItem(getString(R.string.unsafe_place_notification)))
                list.add(SettingsItem(getString(R.string.tracker_notification)))
            }
        }

        val listener = object : SettingsAdapter.SettingsAdapterListener {

            override fun onClickedItem(position: Int) {
                // This only records the row. No preference is written until a radio callback runs
                // checkNotificationSounds.
                itemClickedPosition = position
            }

            // A sound choice applies to the row of the radio that was tapped.
            override fun radioButtonPosition(position: Int, row: Int) {
                itemClickedPosition = row
                radioButtonClickedPosition = position
                checkNotificationSounds()
            }

            override fun onVibrationSwitchNotClicked(position: Int) {
                // Position 0 is the unsafe place row and 1 is the tracker row. Any other position
                // is ignored.
                when(position)
                {
                    0 -> AppPreferences.isVibrationOnForUnsafePlace = false
                    1 -> AppPreferences.isVibrationOnForTracker = false
                }
            }

            override fun onVibrationSwitchClicked(position: Int) {
                when(position)
                {
                    0 -> AppPreferences.isVibrationOnForUnsafePlace = true
                    1 -> AppPreferences.isVibrationOnForTracker = true
                }
                // Turning a switch on also gives a 500 ms one-shot vibration as feedback. API 26
                // and newer use VibrationEffect, and older versions use the plain duration
                // overload.
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                else
                    vibrator.vibrate(500)
            }
        }
        // The adapter receives the local two-row list and the listener above, which connects row
        // events back to this activity's fields.
        adapter = SettingsAdapter(
            this,
            list,
            listener
        )
        settingsRecyclerView.adapter = adapter
        settingsRecyclerView.hasFixedSize()
        settingsRecyclerView.isNestedScrollingEnabled = false
    }

    lateinit var adapter: SettingsAdapter
    /**
     * These two fields are shared state: the adapter callbacks write them and
     * checkNotificationSounds reads them. Both start at 0.
     */
    var itemClickedPosition: Int = 0
    var radioButtonClickedPosition: Int = 0

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.settings_screen)
        // Showing the up arrow makes the home item send android.R.id.home, which
        // onOptionsItemSelected handles.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // The home arrow closes this screen, and the superclass still receives the item
        // afterwards.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    // Item 0 is the unsafe place notification, every other item sets the tracker notification.
    private fun checkNotificationSounds() {

        // Radio 0 stores 0 without playing anything, and radios 1 to 3 play the matching sound
        // before storing the index. For example, row 1 with radio 2 plays sound2 and sets
        // trackerNotification to 2. The else branch has no case 0, so radio 0 there stores
        // nothing.
        when (itemClickedPosition) {
            0 -> {
                when (radioButtonClickedPosition) {
                    0 -> {
                        AppPreferences.unsafePlaceNotification = 0
                    }
                    1 -> {
                        // The arguments are left and right volume 1, priority 0, loop 0 (play
                        // once) and rate 1 (normal speed).
                        soundPool.play(sound1, 1F, 1F, 0, 0, 1f)
                        AppPreferences.unsafePlaceNotification = 1
                    }
                    2 -> {
                        soundPool.play(sound2, 1F, 1F, 0, 0, 1f)
                        AppPreferences.unsafePlaceNotification = 2
                    }
                    3 -> {
                        soundPool.play(sound3, 1F, 1F, 0, 0, 1f)
                        AppPreferences.unsafePlaceNotification = 3
                    }
                }
            }
            1 -> {
                when (radioButtonClickedPosition) {
                    0 -> {
                        AppPreferences.trackerNotification = 0
                    }
                    1 -> {
                        soundPool.play(sound1, 1F, 1F, 0, 0, 1f)
                        AppPreferences.trackerNotification = 1
                    }
                    2 -> {
                        soundPool.play(sound2, 1F, 1F, 0, 0, 1f)
                        AppPreferences.trackerNotification = 2
                    }
                    3 -> {
                        soundPool.play(sound3, 1F, 1F, 0, 0, 1f)
                        AppPreferences.trackerNotification = 3
                    }
                }
            }
            else -> {
                when (radioButtonClickedPosition) {
                    1 -> {
                        soundPool.play(sound1, 1F, 1F, 0, 0, 1f)
                        AppPreferences.trackerNotification = 1
                    }
                    2 -> {
                        soundPool.play(sound2, 1F, 1F, 0, 0, 1f)
                        AppPreferences.trackerNotification = 2
                    }
                    3 -> {
                        soundPool.play(sound3, 1F, 1F, 0, 0, 1f)
                        AppPreferences.trackerNotification = 3
                    }
                }
            }
        }

    }

    /**
     * These are sample IDs returned by SoundPool.load. They stay 0 until initSoundPool runs.
     */
    var sound1: Int = 0
    var sound2: Int = 0
    var sound3: Int = 0

    private fun initSoundPool() {
        val soundPool: SoundPool
        // Lollipop and newer build the pool with sonification audio attributes, and older versions
        // use the stream constructor on STREAM_MUSIC. Both allow at most three sounds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            soundPool = SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(audioAttributes)
                .build()
        } else {
            soundPool = SoundPool(3, AudioManager.STREAM_MUSIC, 0)
        }
        // SoundPool loads asynchronously, so a preview tapped before loading finishes may be
        // silent.
        sound1 = soundPool.load(this, R.raw.notification_sound_1, 1)
        sound2 = soundPool.load(this, R.raw.notification_sound_2, 1)
        sound3 = soundPool.load(this, R.raw.notification_sound_3, 1)

        // The pool is built in a local and only then stored in the lateinit field used by play and
        // release.
        this.soundPool = soundPool
    }

    lateinit var soundPool: SoundPool

    override fun onDestroy() {
        super.onDestroy()
        // This frees the pool's native resources. It relies on initSoundPool having set soundPool,
        // or the lateinit access throws.
        soundPool.release()
    }

    /**
     * Keys are the popup titles, stored as short codes that setLocale and both language switches
     * read. A title that matches no key leaves selectedLanguage unchanged.
     */
    internal fun checkLanguage() {
        when (prefLanguage) {
            "English" -> AppPreferences.selectedLanguage = "en"
            "हिंदी" -> AppPreferences.selectedLanguage = "hi"
            "Polish" -> AppPreferences.selectedLanguage = "po"
            "Ukrainian" -> AppPreferences.selectedLanguage = "uk"
            "Romanian" -> AppPreferences.selectedLanguage = "ro"
            "ភាសាខ្មែរ" -> AppPreferences.selectedLanguage = "km"
            "Tiếng Việt" -> AppPreferences.selectedLanguage = "vi"
            "Español" -> AppPreferences.selectedLanguage = "es"
        }
    }

    lateinit var myLocale: Locale

    // The locale is taken from the stored language, not from the argument.
    fun setLocale(lang: String) {
        myLocale = Locale(AppPreferences.selectedLanguage)
        // Setting the default changes the JVM-wide locale used by later Locale-dependent
        // formatting, not just this screen.
        Locale.setDefault(myLocale)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // This changes the shared configuration object in place. Both branches below call
        // updateConfiguration and differ only in where the display metrics come from.
        conf.setLocale(myLocale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            baseContext.resources.updateConfiguration(conf, dm)
        } else {
            baseContext.resources.updateConfiguration(conf, baseContext.resources.displayMetrics)
        }
    }

}
