/*
 * Backs the add-or-edit child form. loadChild copies a stored child into LiveData fields and the
 * date state. The setters keep a birth date (referenceDate), a due date (selectedDate) and a
 * gestational age in weeks and days in step with one another. refreshChild writes the result back:
 * it either updates the loaded child or adds a new one, and for a new child it stores a default
 * growth chart choice in the shared preferences. Both suspend methods report through loadState.
 * When editing, loadChild must fill child before refreshChild runs, because refreshChild copies
 * the id, photo path and birth order from it.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.auth.LocalizedStrings
import app.auth.NumberUtils
import app.chart3.BitmapDecoder
import app.chart3.BitmapLoadCoroutine
import app.date.CalendarDate
import app.date.DateFactory
import app.date.DateFormatResolver
import app.growth.AppUtils
import app.growth.PhotoCacheManager
import app.growth.ServiceLocator
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.ChartSelector
import growth.chart.ChildPhotos
import growth.chart.GrowthStandard
import growth.chart.LoadState
import growth.chart.PrefsKeys
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ChildDetailViewModel(
    app: Application,
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AndroidViewModel(app) {
    @JvmField val repository: ChildRecordManager = GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)

    /**
     * The photo and its file waiting to be persisted; refreshChild writes the photo only when
     * shouldSavePhoto is set, and clears both fields at its end.
     */
    @JvmField var photo: Bitmap? = null
    @JvmField var photoFile: File? = null
    /**
     * A copy of the stored child, set by loadChild; refreshChild compares the edited child against
     * it and takes its id, photo path and birth order.
     */
    var child = Child()
    /**
     * GO_BACK closes the form after a save, a sync failure or an unknown childId; LOADED means the
     * fields are ready to show.
     */
    @JvmField val loadState = MutableLiveData<LoadState>()
    @JvmField val selectedChild = MutableLiveData<Child>()
    @JvmField val photoLiveData = MutableLiveData<Drawable?>()
    @JvmField val secondDate = MutableLiveData<String>()
    @JvmField val firstDateText = MutableLiveData<String>()
    @JvmField val ageText = MutableLiveData<String>()

    @JvmField val calculator = BitmapDecoder()
    /**
     * The birth date anchor. With no birth date, loadChild and setSelectedDate move it to the due
     * date, so the age arithmetic still has a base.
     */
    @JvmField var referenceDate: CalendarDate = DateFactory.today()
    /**
     * The due date once one is known; otherwise it follows referenceDate.
     */
    @JvmField var selectedDate: CalendarDate = DateFactory.today()
    private val prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
    private val dateFormatter = DateFormatResolver.fromSettings(prefs)

    @JvmField var isFirstVisit = true
    /**
     * 40 weeks plus 0 days is 280 days, the offset at which the due date equals referenceDate.
     */
    var weeks = 40
    var days = 0
    /**
     * Set by setAge: the due date was derived from an entered age, so it must move when the birth
     * date changes.
     */
    @JvmField var hasPendingAge = false
    /**
     * Chooses between updating the loaded child and adding a new one in refreshChild.
     */
    @JvmField var hasSelectedChild = false
    @JvmField var dateSet = false
    @JvmField var hasDueDate = false
    @JvmField var shouldSavePhoto = false
    @JvmField var isPendingSave = false
    private var isChildLoaded = false
    private val photoStore = repository.photoStorage
    val hasCamera: Boolean

    @JvmField var errorMessage = ""
    val retryCount = 10
    /**
     * Empty means a new child in loadChild; refreshChild sets it to the id returned by addChild.
     */
    @JvmField var childId = ""

    init {
        val context = app.applicationContext
        val packageManager = context.packageManager
        // From Lollipop on, the camera feature alone is enough; older releases also need some
        // activity that handles ACTION_IMAGE_CAPTURE.
        var cameraAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        if (cameraAvailable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                cameraAvailable = activities.isNotEmpty()
            }
        }
        hasCamera = cameraAvailable
    }

    /**
     * Processes pending repository events first, then saves the child, then the photo. It always
     * ends by clearing the photo fields and posting GO_BACK, whether or not anything was written.
     */
    suspend fun refreshChild(target: Child) {
        repository.processEvents()
        if (hasSelectedChild) {
            // An unchanged child is not saved. A changed one takes the stored id, photo path and
            // birth order, so the save replaces the existing record.
            if (!target.sameAs(child)) {
                target.info.id = child.info.id
                target.setOwner(child.info.photoPath)
                target.info.birthOrder = child.info.birthOrder
                repository.saveChild(target)
            }
        } else {
            // addChild returns the new id; an empty result skips the default chart choice.
            childId = repository.addChild(target)
            if (childId.isNotEmpty()) {
                // A default chart is picked only when no chart preference exists yet for this id.
                val hasPref = childId.isNotEmpty() && prefs.contains(PrefsKeys.prefsKeyFor(childId))
                if (!hasPref) {
                    val charts = ChartSelector.selectedCharts()
                    // Starts from WHO when it is selected, else from the first selected chart;
                    // gestation is 1 for a preterm chart.
                    var chartType = GrowthStandard.WHO
                    if (!charts.contains(chartType)) {
                        chartType = charts[0] as GrowthStandard
                    }

                    var gestation = if (chartType.isPreterm()) 1 else 0
                    val availableCharts = ChartSelector.selectedCharts()
                    val info = target.info
                    val birthDate = info.birthDate
                    val dueDate = info.dueDate
                    var birthDays = -1
                    var prematureDays = -1

                    // birthDays is the age in days. Without a birth date both values stay -1, so
                    // the age and premature tests below fail.
                    if (birthDate != null) {
                        birthDays = DateFactory.today().dayNumber() - birthDate.dayNumber()
                        if (dueDate != null) {
                            prematureDays = DateFactory.compareDates(dueDate, birthDate)
                        }
                    }

                    val isLocaleUS = NumberUtils.isUsLocale()

                    // The first match wins. Past 6574.5 days (18 years) the adult chart is used.
                    // Past 2922 days (8 years), in a US locale, WHO_CDC is used, else CDC. When
                    // compareDates(dueDate, birthDate) is above 14, the preterm WHO chart is used.
                    // With only a due date, the preterm chart is used. Otherwise the starting
                    // choice stays.
                    if (birthDays > 18 * 365.25 && availableCharts.contains(GrowthStandard.ADULT)) {
                        chartType = GrowthStandard.ADULT
                        gestation = 0
                    } else if (birthDays > 8 * 365.25 && (availableCharts.contains(GrowthStandard.WHO_CDC) || availableCharts.contains(GrowthStandard.CDC)) && isLocaleUS) {
                        chartType = if (availableCharts.contains(GrowthStandard.WHO_CDC)) GrowthStandard.WHO_CDC else GrowthStandard.CDC
                        gestation = 0
                    } else if (prematureDays > 14 && availableCharts.contains(GrowthStandard.PRETERM_WHO)) {
                        chartType = GrowthStandard.PRETERM_WHO
                        gestation = 1
                    } else if (birthDate == null && dueDate != null) {
                        chartType = GrowthStandard.PRETERM
                        gestation = 1
                    }

                    if (childId.isNotEmpty()) {
                        val key = PrefsKeys.prefsKeyFor(childId)
                        // Packs the chart and the gestation flag into one int: code 3 with
                        // gestation 1 is stored as 7.
                        val value = (chartType.code shl 1) + gestation
                        prefs.putInt(key, value, false)
                    }

                    prefs.commit()
                }
            }
        }

        if (shouldSavePhoto) {
            val context = getApplication<Application>().applicationContext
            // A null photo deletes the stored one. A failed JPEG write is only printed, and
            // savePhoto is skipped.
            val id = if (hasSelectedChild) childId else target.info.id
            val bitmap = photo
            val store = photoStore

            if (bitmap == null) {
                if (store != null) {
                    (store as PhotoCacheManager).deletePhoto(id)
                }
            } else {
                val fileName = ChildPhotos.photoFileName(id)
                // written is the result of compress for the private JPEG at quality 90, and use
                // closes the stream; an exception counts as false.
                val written = try {
                    context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }

                if (written && store != null) {
                    (store as PhotoCacheManager).savePhoto(id)
                }
            }
        }

        // Cleared after every run, whether or not anything was saved.
        photoFile = null
        photo = null
        loadState.value = LoadState.GO_BACK
    }

    /**
     * waitForSync(retryCount) reports whether data is available. If it is not and the repository
     * is still listening, listening is turned off, errorMessage is set and the form closes.
     * Otherwise pending events are processed and loading goes on.
     */
    suspend fun loadChild(context: Context) {
        var loaded = repository.waitForSync(retryCount)

        if (!loaded) {
            if (repository.listening) {
                repository.listening = false
                errorMessage = context.getString(R.string.database_error)
                loadState.value = LoadState.GO_BACK
                return
            } else {
                repository.processEvents()
            }
        }

        // No id means a blank new-child form with no photo.
        if (childId.isEmpty()) {
            loadState.value = LoadState.LOADED
            photoLiveData.value = null
        } else if (repository.hasChild(childId)) {
            child = Child(repository.getChildById(childId))
            selectedChild.value = child
            if (!child.isFemale()) {
                isFirstVisit = false
            }

            var date = child.info.birthDate
            if (date != null) {
                dateSet = true
                referenceDate = date
                firstDateText.value = date.format(2, dateFormatter)
                // Without an end date, the second date starts at the birth date; a due date below
                // overrides it.
                if (!child.hasEndDate()) {
                    selectedDate = referenceDate
                }
            }

            weeks = 40
            days = 0
            date = child.info.dueDate

            if (date != null) {
                hasDueDate = true
                selectedDate = date
                secondDate.value = date.format(2, dateFormatter)

                if (child.info.birthDate != null) {
                    // Gestational age from the birth and due dates. A child born 14 days before
                    // the due date gives 266 days, which is 38 weeks 0 days. One born 3 days after
                    // gives 283 days, which is 40 weeks 3 days.
                    weeks = (280 + referenceDate.dayNumber() - selectedDate.dayNumber()) / 7
                    days = (280 + referenceDate.dayNumber() - selectedDate.dayNumber()) % 7
                } else {
                    // With no birth date, the due date becomes the anchor.
                    referenceDate = date
                }
            }

            // The photo loads on IO with a size of point * 480, which is 1440 for pro users and
            // 480 otherwise, and reports to LoadResultCallback. LOADED is posted without waiting
            // for it.
            val point = if (repository.isProUser()) 3 else 1
            val width = LoadResultCallback(0, this, context)
            val scope = AppUtils.createMainScope()

            AppUtils.launchJob(
                scope,
                Dispatchers.IO,
                BitmapLoadCoroutine(childId, photoStore, context, point * 480, width) as Function2<*, *, *>,
                2
            )

            loadState.value = LoadState.LOADED
            isChildLoaded = true
        } else {
            loadState.value = LoadState.GO_BACK
        }
    }

    /**
     * The inverse of the weeks and days computation in loadChild, and it marks the due date as
     * age-derived. For example, 38 weeks 0 days gives 280 - 266 = 14, so the due date is 14 days
     * after referenceDate.
     */
    fun setAge(newWeeks: Int, newDays: Int) {
        hasPendingAge = true
        hasDueDate = true
        days = newDays
        weeks = newWeeks

        val totalDays = 280 - (weeks * 7 + days)
        selectedDate = referenceDate.plusDays(totalDays)
        secondDate.value = selectedDate.format(2, dateFormatter)

        // Builds the age text from the two labels taken from the store.
        val weekLabel = ServiceLocator.getStore().getTypeLabel(45)
        val dayLabel = ServiceLocator.getStore().getTypeLabel(42)
        ServiceLocator.getStore()
        ageText.value = LocalizedStrings.formatLocalized("%d%s + %d%s", weeks, weekLabel, days, dayLabel)
    }

    /**
     * Sets the birth date. With no due date, the due date follows it. With an age-derived due
     * date, the same weeks and days are re-applied from the new date. A due date picked directly
     * is left alone.
     */
    fun setCurrentDate(date: CalendarDate) {
        referenceDate = date
        dateSet = true

        if (!hasDueDate) {
            selectedDate = date
        } else if (hasPendingAge) {
            val totalDays = 280 - (weeks * 7 + days)
            selectedDate = date.plusDays(totalDays)
            secondDate.value = selectedDate.format(2, dateFormatter)
        }

        firstDateText.value = referenceDate.format(2, dateFormatter)
    }

    /**
     * A due date chosen directly replaces any entered age. Before a birth date is set,
     * referenceDate follows the due date, so later age entries are measured from it.
     */
    fun setSelectedDate(date: CalendarDate) {
        selectedDate = date
        hasDueDate = true
        hasPendingAge = false
        ageText.value = ""
        if (!dateSet) {
            referenceDate = selectedDate
        }
        secondDate.value = selectedDate.format(2, dateFormatter)
    }

    /**
     * Resets the due date to today and clears its text, keeping the birth date if one was set.
     */
    fun reset() {
        selectedDate = DateFactory.today()
        hasDueDate = false
        hasPendingAge = false
        ageText.value = ""
        if (!dateSet) {
            referenceDate = selectedDate
        }
        secondDate.value = ""
    }
}
