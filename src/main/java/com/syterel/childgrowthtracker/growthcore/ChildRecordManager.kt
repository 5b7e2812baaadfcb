/*
 * Holds the in-memory list of children and their growth records, and sends every edit to the cloud
 * repository when signed in, or otherwise queues it as an action on the local GrowthDatabase.
 * Cloud changes come in through applyChildUpdate and applyMeasurementChanges, which turn them into
 * events on childChannel and measurementChannel. processEvents later drains both channels, child
 * events first, into children. Plan and demo flags read from prefs and remote config set the
 * child, measurement and share limits that gate adds and merges. After a local edit, the widget
 * data for that child is rebuilt and its home-screen widgets are asked to redraw.
 */
package com.syterel.childgrowthtracker.growthcore

import com.syterel.childgrowthtracker.billing.PurchaseManager
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper
import com.bumptech.glide.e_2
import app.data.ChildListSettingsListener
import app.database.AuthRepository
import app.services.RemoteConfigSource
import app.store.GrowthStore
import app.store.GrowthStoreListener
import app.data.PercentileDb
import app.prefs.PreferenceStore
import purchases.BillingComponents
import app.auth.DeleteRowAction
import app.auth.DropChildTableAction
import app.auth.GrowthDatabase
import app.auth.InsertChildAction
import app.auth.InsertRowAction
import app.auth.InsertRowsAction
import app.auth.RemoteConfigLoader
import app.auth.UpdateChildAction
import app.auth.WidgetUpdater
import app.date.CalendarDate
import app.date.DateFactory
import app.gender.Gender
import events.EventChannel
import app.growth.AppUtils
import app.growth.AuthStateListener
import app.growth.ServiceLocator
import app.growth.WidgetMapStore
import app.growth.ChangeType
import app.growth.MeasurementRecord
import app.growth.PhotoCacheManager
import app.growth.PhotoListener
import app.growth.LoadChildPhotosJob
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import growth.chart.DeletedValue
import growth.chart.GrowthRecord
import growth.chart.MeasureUnit
import growth.chart.Measurement
import growth.chart.Measurement2
import growth.chart.RecordHelpers
import model.MeasurementHeader

/**
 * The constructor takes concrete types but keeps them in interface-typed fields. Several methods
 * cast back to GrowthDatabase, RemoteConfigLoader or PhotoCacheManager, so these fields must keep
 * holding those concrete objects.
 */
class ChildRecordManager(
        store: GrowthDatabase,
        database: FirebaseDatabaseHelper,
        remoteConfig: RemoteConfigLoader,
        billing: PurchaseManager,
        photoStorage: PhotoCacheManager,
        scope: CoroutineScope
) : FirebaseObserver, GrowthStoreListener, ChildListSettingsListener {

    /**
     * These are preference key names. Changing a literal makes reads fall back to their default,
     * so a flag stored under the old name would no longer be seen.
     */
    companion object {
        /**
         * Order strings starting with this prefix are left out of the orders that mergeSettings
         * writes.
         */
        private const val GPA_PREFIX = "GPA."
        private const val DEMO_SETUP_KEY = "jhgodsfguydsgf"
        private const val DEMO_CACHE_KEY = "qv54tbtyb54w"
        private const val PRO_KEY = "435v6yb"
        private const val PRO_CHARTS_KEY = "c9nv9hd92vn8"
        private const val FOREVER_PRO_KEY = "sdfbsdf87324r2y3b"
    }

    @JvmField var initialized = false

    /**
     * Set true by the LoadChildPhotosJob completion callback in onDestroy, and polled by
     * waitForSync.
     */
    @JvmField var started = false

    /**
     * Passed as the completion callback of each child event posted in applyChildUpdate, and called
     * directly by onDestroy when listening is set.
     */
    var syncListener: PhotoListener? = null

    /**
     * Cancelled on every login-state change, even an unchanged one, so only the coroutine for the
     * latest change keeps draining the channels.
     */
    var loginJob: Job? = null

    @JvmField val store: GrowthStore = store
    @JvmField val database: AuthRepository = database
    @JvmField val remoteConfig: RemoteConfigSource = remoteConfig
    val billing: BillingComponents = billing
    val photoStorage: PercentileDb = photoStorage
    val scope: CoroutineScope = scope

    /**
     * Lookups scan this list by info.id. countActiveChildren, not its size, is what gets compared
     * with childLimit.
     */
    @JvmField val children = ArrayList<Child>()
    /**
     * Filled with copies by snapshotChildren, merged back by flushPendingChildren, then emptied
     * there whether the merge happened or not.
     */
    @JvmField val pendingChildren = ArrayList<Child>()

    /**
     * Starts true, so a first onLoginStateChanged(true) launches nothing.
     */
    var loggedInState = true

    /**
     * Carries child events: 123 for added, 124 for removed and 125 for modified. applyChildUpdate
     * posts them and the first loop of processEvents applies them.
     */
    @JvmField val childChannel = EventChannel(scope)
    /**
     * Carries record events keyed by child id in label: 124 for a deleted record and 125 for a
     * changed one. applyMeasurementChanges posts them and the second loop of processEvents applies
     * them.
     */
    @JvmField val measurementChannel = EventChannel(scope)

    @JvmField val childIndex = HashMap<String, Int>()

    /**
     * addChild grants these uids read access. sharedFullUids also get write access.
     * onShareListUpdated only ever adds to both sets.
     */
    @JvmField val sharedReadUids = HashSet<String>()
    @JvmField val sharedFullUids = HashSet<String>()
    /** The signed-in account's shares by uid, rebuilt by the sharing screen. */
    @JvmField val individualShares = HashMap<String, IndividualShare>()

    override var listening = false

    val prefs: PreferenceStore

    /**
     * Each source gets this object as its listener or observer before any other setup. Its
     * callbacks (store, database, billing, photo storage, auth state) all land on this manager.
     */
    init {
        store.listener = this
        database.setObserver(this)
        billing.session = this
        // photoStorage is registered twice, once in its listener list and once as its single
        // listener field.
        photoStorage.listeners.add(this)
        photoStorage.listener = this
        prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
        database.addAuthStateListener(AuthStateListener(this))
    }

    /**
     * The tiers are checked in order. A forever flag gives 1000000. Otherwise pro gives 500.
     * Otherwise a non-demo user gets 100. A demo non-pro user gets 0.
     */
    fun getCloudMeasurementLimit(): Int {
        var limit = 0
        if (prefs.getBoolean(FOREVER_PRO_KEY, false)) {
            limit = 1000000
        } else if (isProUser()) {
            limit = 500
        } else if (!isDemoMode()) {
            limit = 100
        }
        return limit
    }

    /**
     * The same tier order as the cloud limit, with smaller numbers: 1000000, then 100 for pro,
     * then 2 outside demo mode, and 0 in demo mode.
     */
    fun getLocalMeasurementLimit(): Int {
        var limit = 0
        if (prefs.getBoolean(FOREVER_PRO_KEY, false)) {
            limit = 1000000
        } else if (isProUser()) {
            limit = 100
        } else if (!isDemoMode()) {
            limit = 2
        }
        return limit
    }

    /**
     * Only children whose isFemale() holds are counted. With four children of which two pass, this
     * returns 2.
     */
    fun countActiveChildren(): Int {
        return children.count { it.isFemale() }
    }

    /**
     * Does nothing when no child has this id. Otherwise saveChild stores the change and refreshes
     * the widget.
     */
    fun updatePhoto(childId: String, url: String) {
        val child = children.firstOrNull { it.info.id == childId }
        if (child != null) {
            child.setPhoto(url)
            saveChild(child)
        }
    }

    /**
     * While the email is unverified, children whose isFemale() is false are skipped. This matches
     * what childrenForDisplay shows.
     */
    fun countMeasurements(): Int {
        var itemCount = 0
        for (child in children) {
            if (isEmailUnverified() && !child.isFemale()) {
                continue
            }
            itemCount += child.measurements.size
        }
        return itemCount
    }

    /**
     * The passed child may be a different instance from the listed one, so its info is copied onto
     * the listed child with the same id. That listed child may not exist.
     */
    fun saveChild(child: Child) {
        val info = child.info
        val existing = children.firstOrNull { it.info.id == info.id }
        existing?.info?.copyFrom(info)

        if (database.isLoggedIn()) {
            database.updateChild(child)
        } else {
            val db = store as GrowthDatabase
            val rowId = db.childIds[info.id]
            if (rowId != null) {
                val record = Child(child, false)
                db.launchTask(UpdateChildAction(db, record, rowId))
            }
        }

        refreshWidget(info.id)
    }

    /**
     * If the id is unknown, getChildById returns a blank Child, so blank values are written. The
     * data is saved without a commit, and callers commit afterwards.
     */
    fun updateWidget(prefs: PreferenceStore, childId: String) {
        val widgetData = WidgetData.COMPANION.load(prefs, childId)
        val child = getChildById(childId)
        widgetData.childId = childId
        val info = child.info
        widgetData.name = info.name
        widgetData.standard = Gender.encode(info.sex)
        val birthDate = info.birthDate
        // A missing birth date leaves whatever birthDate the loaded widget data already held.
        if (birthDate != null) {
            widgetData.birthDate = birthDate.packed.toLong()
        }
        widgetData.computeValues(child)
        widgetData.save(prefs)
    }

    /**
     * Works only when widget data for this child already exists in prefs. The data is committed
     * before the widget map is read and the child's widget ids are redrawn.
     */
    fun refreshWidget(childId: String) {
        val key = WidgetData.Companion.prefsKey(childId)
        if (prefs.contains(key)) {
            updateWidget(prefs, childId)
            prefs.commit()
            val widgetMap = WidgetMapStore.loadWidgetMap(prefs)
            (ServiceLocator.data.get() as WidgetUpdater).updateWidgets(widgetMap.widgetIdsForChild(childId))
        }
    }

    /** Waits until [started] is set; returns true when the timeout ran out first. */
    suspend fun waitForSync(timeoutSeconds: Int): Boolean {
        // The loop polls every 100 ms, so timeoutSeconds 3 allows 30 polls, roughly three seconds.
        // If started is already set, it returns false at once.
        val limit = timeoutSeconds * 10
        var i = 0
        while (!started) {
            if (i >= limit) {
                return true
            }
            delay(100L)
            i++
        }
        return false
    }

    /**
     * loggedInState changes inside the coroutine, just before processEvents runs. When logged out,
     * processEvents discards both channels.
     */
    override fun onLoginStateChanged(loggedIn: Boolean) {
        loginJob?.cancel()
        if (loggedIn != loggedInState) {
            loginJob = scope.launch {
                loggedInState = loggedIn
                processEvents()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun applyChildUpdate(changeSet: Triple<ChangeType, Map<String, Any?>, String>, myUid: String): Child? {
        val childId = changeSet.third
        val child = Child(childId)
        var changeType = changeSet.first
        if (changeType == ChangeType.REMOVED) {
            childChannel.post(MeasurementRecord(124, child)) { syncListener?.onFinish() }
            return null
        }

        val map = changeSet.second
        // The casts throw if the document holds these keys with other types. Entries in write and
        // read are cast to String one by one.
        val owner = map["owner"] as String?
        val write = map["write"] as List<*>?
        val read = map["read"] as List<*>?
        if (owner != null) {
            child.setOwner(owner)
        }

        val linkedIds = child.linkedIds
        if (write != null) {
            linkedIds.clear()
            for (entry in write) {
                linkedIds.add(entry as String)
            }
        }

        if (read != null) {
            val pendingIds = child.pendingIds
            pendingIds.clear()
            for (entry in read) {
                pendingIds.add(entry as String)
            }
        }

        val info = child.info
        // birthOrder is 1 when myUid equals info.photoPath, 2 when myUid is among the write ids,
        // and 3 otherwise.
        info.birthOrder = if (myUid == info.photoPath) {
            1
        } else if (linkedIds.contains(myUid)) {
            2
        } else {
            3
        }

        var childChanged: Boolean
        // A non-zero del removes the child from the list and returns null. It also deletes the
        // photo and the cloud child once today's day number minus del exceeds the
        // child_delete_retention remote value and isFemale() holds. Example: today 20000, del
        // 19980, retention 14 gives 20 > 14, so the child is deleted.
        if (map.containsKey("del")) {
            val deleted: Int? = when (val raw = map["del"]) {
                is Long -> raw.toInt()
                is Int -> raw
                is Double -> raw.roundToInt()
                is Float -> raw.roundToInt()
                else -> null
            }
            if (deleted != null) {
                if (deleted != 0) {
                    childChannel.post(MeasurementRecord(124, child)) { syncListener?.onFinish() }
                    val retentionDays = (remoteConfig as RemoteConfigLoader).generalParams.getLong("child_delete_retention")
                    if (DateFactory.todayDayNumber() - deleted > retentionDays && child.isFemale()) {
                        (photoStorage as PhotoCacheManager).deletePhoto(childId)
                        database.deleteChild(child, true)
                    }
                    return null
                }
                // del of 0 on a MODIFIED change for a child not in the list turns into an add, so
                // processEvents inserts it instead of ignoring it.
                if (!hasChild(childId) && changeType == ChangeType.MODIFIED) {
                    changeType = ChangeType.ADDED
                }
            }
            // When del is present, birth or due date mismatches alone can trigger a write-back.
            // Otherwise the isFemale() result starts it.
            childChanged = false
        } else {
            childChanged = child.isFemale()
        }

        val photoUrl = map["photo"] as String?
        if (photoUrl != null) {
            child.setPhoto(photoUrl)
        }

        val sex = (map["g"] as? Number)?.toInt()
        if (sex != null) {
            child.setGender(Gender.fromCode(sex))
        }

        val name = map["n"] as String?
        if (name != null) {
            child.setName(name)
        }

        // The birth date can come as b in millis or bd as a day number. If the two disagree,
        // including one missing, the child counts as changed, and bd wins. When both are missing
        // they are equal and birthDate becomes null.
        val birthTimestamp = (map["b"] as? Number)?.toLong()
        val birthDay = (map["bd"] as? Number)?.toInt()
        val birthDate = if (birthTimestamp != null) DateFactory.fromMillis(birthTimestamp) else null
        val newBirthDate = if (birthDay != null) CalendarDate(birthDay) else null
        if (birthDate != newBirthDate) {
            childChanged = true
        }
        info.birthDate = newBirthDate ?: birthDate

        val dueTimestamp = (map["d"] as? Number)?.toLong()
        val dueDay = (map["dd"] as? Number)?.toInt()
        val dueDate = if (dueTimestamp != null) DateFactory.fromMillis(dueTimestamp) else null
        val newDueDate = if (dueDay != null) CalendarDate(dueDay) else null
        // needsUpdate is true when the two due-date forms disagree. Otherwise it inherits
        // childChanged from the birth-date check.
        val needsUpdate = if (dueDate == newDueDate) childChanged else true
        info.dueDate = newDueDate ?: dueDate

        val notes = map["z"]
        // A missing or non-string z clears the notes to an empty string.
        child.setNotes(if (notes is String) notes else "")

        // The merged child is written back to the cloud only when it changed and isFemale() holds.
        if (needsUpdate && child.isFemale()) {
            database.updateChild(child)
        }

        // ADDED posts 123 and returns the child. MODIFIED posts 125 and returns null. Any other
        // type returns the child without posting.
        if (changeType == ChangeType.ADDED) {
            childChannel.post(MeasurementRecord(123, child)) { syncListener?.onFinish() }
        } else if (changeType == ChangeType.MODIFIED) {
            childChannel.post(MeasurementRecord(125, child)) { syncListener?.onFinish() }
            return null
        }

        return child
    }

    /**
     * Starts from a copy of serverData and overlays merged values. View counters take the larger
     * value, the review flag is ORed, the install day takes the smaller value, orders are filtered
     * and devices unioned. This device's version entry is appended to hist. Prefs writes pass
     * false and are committed once further down.
     */
    override fun mergeSettings(
        savedSettings: Map<String, Any?>?,
        serverData: Map<String, Any?>
    ): LinkedHashMap<String, Any?> {
        val result = LinkedHashMap(serverData)
        // getInt here takes the default first and the key second.
        var storedChartViews = prefs.getInt(0, "com.growthtracker.CHART_VIEWS")
        var storedTableViews = prefs.getInt(0, "com.growthtracker.TABLE_VIEWS")
        val alreadyAsked = prefs.getBoolean("com.growthtracker.ASKED_FOR_REVIEW", false)
        // Defaults to today's day number and is written back, so the first call fixes the local
        // install day.
        val installDate = prefs.getInt(DateFactory.todayDayNumber(), "com.growthtracker.INSTALL_DATE_INT")
        prefs.putInt("com.growthtracker.INSTALL_DATE_INT", installDate, false)

        // A numeric remote cv wins when larger. Example: remote 12 and local 7 give 12, stored
        // locally and returned. A non-numeric cv leaves the value copied from serverData.
        if (savedSettings != null && savedSettings.containsKey("cv")) {
            val remoteChartViews: Long? = when (val raw = savedSettings["cv"]) {
                is Long -> raw
                is Int -> raw.toLong()
                is Double -> raw.roundToLong()
                is Float -> raw.roundToLong()
                else -> null
            }
            if (remoteChartViews != null) {
                storedChartViews = maxOf(remoteChartViews.toInt(), storedChartViews)
                prefs.putInt("com.growthtracker.CHART_VIEWS", storedChartViews, false)
                result["cv"] = storedChartViews
            }
        } else {
            result["cv"] = storedChartViews
        }

        if (savedSettings != null && savedSettings.containsKey("tv")) {
            val remoteTableViews: Long? = when (val raw = savedSettings["tv"]) {
                is Long -> raw
                is Int -> raw.toLong()
                is Double -> raw.roundToLong()
                is Float -> raw.roundToLong()
                else -> null
            }
            if (remoteTableViews != null) {
                storedTableViews = maxOf(remoteTableViews.toInt(), storedTableViews)
                prefs.putInt("com.growthtracker.TABLE_VIEWS", storedTableViews, false)
                result["tv"] = storedTableViews
            }
        } else {
            result["tv"] = storedTableViews
        }

        // A present Boolean rvw is ORed with the local flag. When rvw is absent, only a true local
        // flag is written. Otherwise the serverData value stands.
        if (savedSettings != null && savedSettings.containsKey("rvw")) {
            val remoteAsked = savedSettings["rvw"] as Boolean?
            if (remoteAsked != null) {
                val asked = remoteAsked || alreadyAsked
                prefs.putBoolean("com.growthtracker.ASKED_FOR_REVIEW", asked, false)
                result["rvw"] = asked
            }
        } else if (alreadyAsked) {
            result["rvw"] = true
        }

        val storedOrders = ArrayList<String>()
        @Suppress("UNCHECKED_CAST")
        storedOrders.addAll(prefs.getStringSet("sjdyfgnvo87gtv") as Collection<String>)
        val devices = ArrayList<String>()
        devices.add(ServiceLocator.getAnalytics().uid)
        // With no saved settings, the result gets the locally stored orders without prefixed
        // entries, and a device list holding just this analytics uid.
        if (savedSettings == null) {
            result["orders"] = storedOrders.filter { !it.startsWith(GPA_PREFIX) }
            result["devices"] = devices
        } else {
            if (savedSettings.containsKey("orders")) {
                val rawOrders = savedSettings["orders"]
                var orders: List<String> = ArrayList()
                if (rawOrders is List<*>) {
                    (orders as ArrayList<String>).addAll(rawOrders.filterIsInstance<String>())
                }
                // Prefixed entries are stripped from the result only when some are present.
                // Otherwise result["orders"] keeps the serverData value. The local order set is
                // then replaced with the saved orders.
                if (orders.any { it.startsWith(GPA_PREFIX) }) {
                    val filtered = orders.filter { !it.startsWith(GPA_PREFIX) }
                    result["orders"] = filtered
                    orders = filtered
                }
                prefs.putStringSet("sjdyfgnvo87gtv", orders.toSet(), false)
            } else {
                result["orders"] = storedOrders.filter { !it.startsWith(GPA_PREFIX) }
            }
            if (savedSettings.containsKey("devices")) {
                val rawDevices = savedSettings["devices"]
                val savedDevices = ArrayList<String>()
                if (rawDevices is List<*>) {
                    savedDevices.addAll(rawDevices.filterIsInstance<String>())
                }
                // Keeps the saved device order and appends this device's uid only if it is
                // missing.
                val mergedDevices = savedDevices.toMutableList()
                mergedDevices.addAll(devices.filter { !mergedDevices.contains(it) })
                result["devices"] = mergedDevices
            } else {
                result["devices"] = devices
            }
        }

        val installDateValue: Int
        if (savedSettings != null && savedSettings.containsKey("insi")) {
            val remoteInstallDate: Int? = when (val raw = savedSettings["insi"]) {
                is Long -> raw.toInt()
                is Int -> raw
                is Double -> raw.roundToInt()
                is Float -> raw.roundToInt()
                else -> null
            }
            // The remote install day is used only above -600. The earlier of the two days is kept.
            // Example: remote 19000 and local 19500 store and return 19000.
            if (remoteInstallDate != null && remoteInstallDate > -600) {
                val earliest = minOf(remoteInstallDate, installDate)
                prefs.putInt("com.growthtracker.INSTALL_DATE_INT", earliest, false)
                installDateValue = earliest
            } else {
                installDateValue = installDate
            }
        } else {
            installDateValue = installDate
        }
        result["insi"] = installDateValue

        // A single commit flushes every prefs write made above with commit set to false.
        prefs.commit()
        val timestamp = DateFactory.today().toIsoString()
        result["mod"] = timestamp
        result["version"] = "Android 2023.06.b (383)"

        // hist maps a device key to a list of version entries. Non-string keys and lists with no
        // strings are dropped.
        val hist = savedSettings?.get("hist")
        val histMap = LinkedHashMap<String, List<String>>()
        if (hist is Map<*, *>) {
            for ((key, entry) in hist) {
                val histKey = key as? String ?: continue
                val histList = ArrayList<String>()
                if (entry is List<*>) {
                    histList.addAll(entry.filterIsInstance<String>())
                }
                if (histList.isNotEmpty()) {
                    histMap[histKey] = histList
                }
            }
        }
        val updatedHist = LinkedHashMap(histMap)
        // This device's key is derived from AppUtils.getUniqueId(prefs).
        val uniqueId = e_2.n0(AppUtils.getUniqueId(prefs))
        val versionEntry = "$timestamp (Android 2023.06.b (383))"
        // The entry is added only if it is not already present. The oldest entries are then
        // removed until at most 21 remain, so 21 entries plus a new one drop the first.
        val deviceHistory = updatedHist[uniqueId]?.toMutableList() ?: ArrayList()
        if (!deviceHistory.contains(versionEntry)) {
            deviceHistory.add(versionEntry)
        }
        while (deviceHistory.size > 21) {
            deviceHistory.removeAt(0)
        }
        updatedHist[uniqueId] = deviceHistory
        result["hist"] = updatedHist

        // Non-pro gives False or False (trial) in demo mode. Pro gives True with pro or in-app
        // taken from the analytics loggedIn flag, plus + when the pro-charts flag is set.
        val status = if (!isProUser()) {
            if (isDemoMode()) {
                "False (trial)"
            } else {
                "False"
            }
        } else {
            val suffix = if (prefs.getBoolean(PRO_CHARTS_KEY, false)) "+" else ""
            val typeLabel = if (ServiceLocator.getAnalytics().loggedIn) "pro" else "in-app"
            "True ($typeLabel$suffix)"
        }
        result["pro"] = status

        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun applyMeasurementChanges(changeSet: Triple<ChangeType, Map<String, Any?>, String>, childId: String) {
        if (changeSet.first == ChangeType.REMOVED) return

        val fields = changeSet.second
        for (key in fields.keys) {
            val value = fields[key]

            if (value !is Map<*, *>) {
                // A non-map entry marks a deleted measurement; it holds either a time in millis or a day number
                val removed = GrowthRecord()
                removed.recordId = key
                measurementChannel.post(MeasurementRecord(124, removed, childId)) {}
                val timestamp: Long? = when (value) {
                    is Long -> value
                    is Int -> value.toLong()
                    is Double -> value.roundToLong()
                    is Float -> value.roundToLong()
                    else -> null
                }
                if (timestamp != null) {
                    // A value above 18000 is read as millis and expires after 604800000 ms, which
                    // is seven days. A smaller value is read as a day number and expires more than
                    // 7 days before today. Expired markers are deleted from the document named by
                    // changeSet.third.
                    val expired = if (timestamp > 18000L) {
                        System.currentTimeMillis() - timestamp > 604800000L
                    } else {
                        DateFactory.todayDayNumber() - timestamp > 7L
                    }
                    if (expired) {
                        database.deleteDocumentField(childId, changeSet.third, key)
                    }
                }
                continue
            }

            val entry = value as Map<String, Any?>
            var gpRecord: GrowthRecord?
            if (entry.containsKey("p")) {
                val packedDate: Long? = when (val raw = entry["p"]) {
                    is Long -> raw
                    is Int -> raw.toLong()
                    is Double -> raw.roundToLong()
                    is Float -> raw.roundToLong()
                    else -> null
                }
                val percentiles = RecordHelpers.toDoubleList(entry)
                gpRecord = if (packedDate == null || percentiles == null) {
                    null
                } else {
                    GrowthRecord(packedDate, percentiles)
                }
            } else {
                // Otherwise the entry needs d as millis, u as a unit header, and exactly five
                // values. Values 0 and 1 are body, 2 and 3 are weight, and 4 is head. Any failure
                // drops the record.
                val dateMs = (entry["d"] as? Number)?.toLong()
                val dateObj = if (dateMs != null) DateFactory.fromMillis(dateMs) else null
                val values = RecordHelpers.toDoubleList(entry)
                val header = (entry["u"] as? Number)?.toLong()
                gpRecord = if (dateObj == null || header == null || values == null || values.size != 5) {
                    null
                } else {
                    val units = MeasurementHeader(header)
                    val body = Measurement(
                        (values[0] as Number).toDouble(),
                        (values[1] as Number).toDouble(),
                        units.bodyUnit as MeasureUnit
                    )
                    val weight = Measurement2(
                        (values[2] as Number).toDouble(),
                        (values[3] as Number).toDouble(),
                        units.weightUnit as MeasureUnit
                    )
                    val head = Measurement2(0.0, (values[4] as Number).toDouble(), units.headUnit as MeasureUnit)
                    GrowthRecord(dateObj, body, weight, head, "").also {
                        // The record's sequence comes from the unit header, and write-back uses it
                        // as the storage slot.
                        it.sequence = units.sequence
                    }
                }
            }
            if (gpRecord != null) {
                val notesValue = entry["z"]
                gpRecord.notes = if (notesValue is String) notesValue else ""
            }

            // Only records with data are posted. Entries holding neither d nor u are not
            // rewritten. The rest are written back through updateMeasurement with
            // toStorageMap(true).
            if (gpRecord != null && gpRecord.hasData()) {
                gpRecord.recordId = key
                measurementChannel.post(MeasurementRecord(125, gpRecord, childId)) {}

                if (!entry.containsKey("d") && !entry.containsKey("u")) {
                    continue
                }

                database.updateMeasurement(childId, gpRecord.sequence, gpRecord.toStorageMap(true))
            }
        }
    }

    /**
     * Returns an empty string, without adding anything, when the count of isFemale() children has
     * reached childLimit. A childLimit of 0 refuses every child. Otherwise it returns the child's
     * id.
     */
    fun addChild(child: Child): String {
        if (countActiveChildren() >= childLimit) {
            return ""
        }

        val rawMeasures = child.measurements
        val savedMeasures = ArrayList(rawMeasures)
        // The measurements are detached here and added back below with fresh sequence numbers once
        // the child exists in its store.
        rawMeasures.clear()

        val info = child.info
        val key = info.id
        children.add(child)

        // When signed in, the current user becomes owner with birthOrder 1. The upload map gets
        // owner, read, write and a created day.
        if (database.isLoggedIn()) {
            child.setOwner(database.currentUserId)
            info.birthOrder = 1
            val childId = info.id
            val uid = database.currentUserId
            val chartData = LinkedHashMap(child.toMap())
            // DeletedValue entries are stripped before upload.
            for (entry in chartData.keys.toList()) {
                if (chartData[entry] is DeletedValue) {
                    chartData.remove(entry)
                }
            }
            chartData["owner"] = uid
            // read holds the owner, then every read sharer and every full sharer, so a uid in both
            // sets appears twice. write holds only the full sharers.
            val readIds = ArrayList<String>()
            val writeIds = ArrayList<String>(sharedFullUids)
            readIds.add(uid)
            readIds.addAll(sharedReadUids)
            readIds.addAll(sharedFullUids)
            chartData["read"] = readIds
            chartData["write"] = writeIds
            chartData["created"] = DateFactory.today().packed
            // The measurements are uploaded only in the completion callback of the child upload,
            // through addMeasurements.
            database.addChildToFirebase(childId, chartData) { addMeasurements(key, savedMeasures) }
        } else {
            val gpRecords = savedMeasures.filter { it.hasData() }
            // Each record takes the current revision and bumps it. Revision 5 with three records
            // gives sequences 5, 6 and 7 and leaves the revision at 8.
            for (record in gpRecords) {
                record.sequence = child.revision
                child.revision = record.sequence + 1
                child.addMeasurement(record)
            }
            val db = store as GrowthDatabase
            val childRecord = Child(child, true)
            // The row id mapping is stored before the insert task runs, so later saveChild,
            // updateRecord or removeChild calls find the row.
            val rowId = db.nextId
            db.childIds[info.id] = rowId
            db.nextId++
            db.launchTask(InsertChildAction(db, childRecord, rowId))
        }
        return key
    }

    fun updateRecord(record: GrowthRecord, childId: String) {
        // Records without data are ignored. Otherwise the record takes the child's next sequence
        // and the list is re-sorted before storing.
        if (!record.hasData()) return
        val child = getChildById(childId)
        record.sequence = child.revision
        child.revision = record.sequence + 1
        child.addMeasurement(record)
        child.sortMeasurements()
        val childInfo = child.info
        if (database.isLoggedIn()) {
            database.updateMeasurement(childInfo.id, record.sequence, record.toStorageMap(false))
        } else {
            val db = store as GrowthDatabase
            val rowId = db.childIds[childInfo.id]
            // Signed out, a new GrowthRecord built from the record is queued only when the child
            // has a local row.
            if (rowId != null) {
                val copy = GrowthRecord(record)
                if (copy.hasData()) {
                    db.launchTask(InsertRowAction(db, copy, rowId))
                }
            }
        }
        refreshWidget(childId)
    }

    fun addMeasurements(childId: String, list: List<GrowthRecord>) {
        val child = getChildById(childId)

        // Only records with data get sequences. The same subset is what gets uploaded or inserted
        // below.
        val validRecords = list.filter { it.hasData() }
        for (record in validRecords) {
            record.sequence = child.revision
            child.revision = record.sequence + 1
            child.addMeasurement(record)
        }
        child.sortMeasurements()

        val childInfo = child.info
        if (database.isLoggedIn()) {
            val toSave = list.filter { it.hasData() }
            for (record in toSave) {
                database.updateMeasurement(childInfo.id, record.sequence, record.toStorageMap(false))
            }
        } else {
            val db = store as GrowthDatabase
            val rowId = db.childIds[childInfo.id]
            if (rowId != null) {
                val recordsToInsert = ArrayList<GrowthRecord>()
                for (record in validRecords) {
                    recordsToInsert.add(GrowthRecord(record))
                }
                // All rows go in one InsertRowsAction, not one task per record.
                db.launchTask(InsertRowsAction(db, recordsToInsert, rowId))
            }
        }

        refreshWidget(childId)
    }

    /**
     * The first pass only checks limits. The second pass applies changes only when every check
     * passed, and pendingChildren is cleared either way. Example: childLimit 4, three active
     * children and two new pending ones give itemCount 5, so nothing is merged.
     */
    fun flushPendingChildren() {
        var itemCount = countActiveChildren()
        var withinLimits = true
        for (pending in pendingChildren) {
            val existing = children.firstOrNull { it == pending }
            val pendingItems = pending.measurements
            if (existing != null) {
                val existingItems = existing.measurements
                val existingItemCount = existingItems.size
                // New items are pending records with no equal among the existing child's records.
                // The existing count plus these must stay within measurementLimit.
                val newItems = pendingItems.filter { item -> existingItems.count { it == item } == 0 }
                if (newItems.size + existingItemCount <= measurementLimit) {
                    continue
                }
            } else if (pendingItems.size <= measurementLimit) {
                itemCount++
                continue
            }
            withinLimits = false
        }

        if (itemCount <= childLimit && withinLimits) {
            for (pending in pendingChildren) {
                val existing = children.firstOrNull { it == pending }
                if (existing != null) {
                    val existingItems = existing.measurements
                    for (item in pending.measurements) {
                        if (existingItems.count { it == item } == 0) {
                            // Each new record goes through updateRecord, so it gets a fresh
                            // sequence and is stored by the current backend.
                            updateRecord(item, existing.info.id)
                        }
                    }
                } else {
                    // New children go through addChild, and any photo the photo manager holds for
                    // the id is then saved.
                    val childId = addChild(pending)
                    val photoManager = photoStorage as PhotoCacheManager
                    if (photoManager.hasPhoto(childId)) {
                        photoManager.savePhoto(childId)
                    }
                }
            }
        }
        pendingChildren.clear()
    }

    suspend fun processEvents() {
        // When signed out, queued events are discarded rather than applied.
        if (!database.isLoggedIn()) {
            childChannel.clear()
            measurementChannel.clear()
            return
        }

        // Child events are drained first, until receive returns null. The record loop then skips
        // children not in the list, so a child must be added before its records can land.
        while (true) {
            val event = childChannel.receive() ?: break
            val src = event.child
            var photoChanged = false

            when (event.kind) {
                123 -> {
                    // 123 is applied only while under childLimit. A listed child with the same id
                    // gets its info copied. Otherwise the new child is appended. A photo refresh
                    // applies only when an existing child's parentName changed.
                    if (countActiveChildren() < childLimit && src != null) {
                        val info = src.info
                        val existing = children.firstOrNull { it.info.id == info.id }
                        val prevUrl = existing?.info?.parentName ?: ""
                        if (existing != null) {
                            existing.info.copyFrom(info)
                        } else {
                            children.add(src)
                        }
                        photoChanged = existing != null && info.parentName != prevUrl
                    }
                }
                // Removes the listed child if present and detaches its record listener in every
                // case.
                124 -> {
                    if (src != null) {
                        val info = src.info
                        val idx = children.indexOfFirst { it.info.id == info.id }
                        if (idx >= 0) {
                            children.removeAt(idx)
                        }
                        database.removeMeasurementListener(info.id)
                    }
                }
                // Copies info onto the listed child if any. The parentName comparison runs even
                // without a match, against an empty previous value.
                125 -> {
                    if (src != null) {
                        val info = src.info
                        val existing = children.firstOrNull { it.info.id == info.id }
                        val prevUrl = existing?.info?.parentName ?: ""
                        existing?.info?.copyFrom(info)
                        photoChanged = info.parentName != prevUrl
                    }
                }
            }

            // Children whose isFemale() holds fetch cloud photo metadata. Others set the photo URL
            // from parentName.
            if (photoChanged && src != null) {
                val photoManager = photoStorage as PhotoCacheManager
                val info = src.info
                if (src.isFemale()) {
                    photoManager.fetchCloudMetaData(info.id)
                } else {
                    photoManager.updatePhotoUrl(info.id, info.parentName)
                }
            }
        }

        while (true) {
            val event = measurementChannel.receive() ?: return
            val childId = event.label
            // Events for children not in the list are dropped.
            if (!hasChild(childId)) continue

            val child = getChildById(childId)
            val measurements = child.measurements
            val record = event.source

            when (event.kind) {
                123, 125 -> {
                    if (record != null) {
                        // A record with the same recordId is overwritten field by field with new
                        // Measurement objects. Otherwise the record is added if under
                        // measurementLimit.
                        val match = measurements.firstOrNull { it.recordId == record.recordId }
                        if (match != null) {
                            match.date = record.date
                            match.bodyMeasure = Measurement(record.bodyMeasure)
                            match.weightMeasure = Measurement2(record.weightMeasure)
                            match.headMeasure = Measurement2(record.headMeasure)
                            match.notes = record.notes
                            match.recordId = record.recordId
                            match.sequence = record.sequence
                        } else if (measurements.size < measurementLimit) {
                            child.addMeasurement(record)
                            // Raises revision past the incoming sequence so later local records do
                            // not reuse it. Revision 4 with incoming sequence 9 becomes 10.
                            child.revision = maxOf(child.revision, record.sequence + 1)
                        }
                    }
                }
                124 -> {
                    if (record != null) {
                        child.removeMeasurement(record.recordId)
                    }
                }
            }

            // The list is re-sorted after every record event, including dropped ones for listed
            // children.
            child.sortMeasurements()
        }
    }

    /**
     * Each distinct child id is rebuilt once, even when several widgets show it. There is one
     * commit, then every widget in the map is redrawn.
     */
    fun refreshAllWidgets() {
        val widgetChildIds = WidgetMapStore.loadWidgetMap(prefs).widgetChildIds
        if (widgetChildIds.size == 0) return

        for (childId in HashSet(widgetChildIds.values)) {
            updateWidget(prefs, childId)
        }

        prefs.commit()
        (ServiceLocator.data.get() as WidgetUpdater).updateWidgets(ArrayList(widgetChildIds.keys))
    }

    fun removeChild(id: String) {
        val index = children.indexOfFirst { it.info.id == id }
        // Does nothing when the id is not in the list.
        val child = if (index >= 0) children.removeAt(index) else null
        if (child == null) {
            return
        }

        // Signed-in deletion passes false as the second argument, unlike the retention path in
        // applyChildUpdate. Signed-out deletion removes the photo, the row mapping and the child's
        // table.
        if (database.isLoggedIn()) {
            database.deleteChild(child, false)
        } else {
            (photoStorage as PhotoCacheManager).deletePhoto(id)
            val db = store as GrowthDatabase
            val childIds = db.childIds
            val rowId = childIds[id]
            if (rowId != null) {
                childIds.remove(id)
                db.launchTask(DropChildTableAction(db, rowId))
            }
        }

        // Widget cleanup runs only when widget data exists for the child.
        if (prefs.contains(WidgetData.Companion.prefsKey(id))) {
            val widgetMap = WidgetMapStore.loadWidgetMap(prefs)
            val widgetIds = widgetMap.widgetIdsForChild(id)
            val widgetChildIds = widgetMap.widgetChildIds
            // The iterator removes, during the walk, every widget entry that points at this child.
            // The trimmed map is then stored under WIDGET_MAP.
            val iterator = widgetChildIds.values.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == id) {
                    iterator.remove()
                }
            }
            prefs.remove(WidgetData.Companion.prefsKey(id), false)
            prefs.putString("WIDGET_MAP", Json.encodeToString(WidgetMap.mapSerializer, widgetChildIds), false)
            prefs.commit()
            (ServiceLocator.data.get() as WidgetUpdater).updateWidgets(widgetIds)
        }
    }

    fun removeMeasurement(childId: String, measurementId: String) {
        val child = getChildById(childId)
        val removed = child.removeMeasurement(measurementId)
        // When the id is not found, -1 is sent as the sequence to the cloud delete or the local
        // row delete.
        val sequence = if (removed != null) removed.sequence else -1

        if (database.isLoggedIn()) {
            database.deleteMeasurement(childId, sequence, measurementId)
        } else {
            val id = child.info.id
            val db = store as GrowthDatabase
            val rowId = db.childIds[id]
            if (rowId != null) {
                db.launchTask(DeleteRowAction(db, rowId, sequence))
            }
        }

        refreshWidget(childId)
    }

    /**
     * Empty string when the list is empty.
     */
    val firstChildId: String
        get() = if (children.size > 0) {
            children[0].info.id
        } else ""

    /**
     * Never returns null. An unknown id yields a new blank Child that is not in children, so
     * changes made to it are not kept in the list.
     */
    fun getChildById(id: String): Child {
        val child = children.firstOrNull { it.info.id == id }
        return child ?: Child()
    }

    /**
     * Demo mode needs remote demo_mode above 0 and the local setup flag. If the flag is set but
     * the remote is off, the flag is cleared with an immediate commit and false is returned.
     * Calling this can therefore write prefs, and every limit getter below calls it.
     */
    fun isDemoMode(): Boolean {
        val remoteIsDemo = (remoteConfig as RemoteConfigLoader).generalParams.getLong("demo_mode") > 0L
        val hasOpenedDemo = prefs.getBoolean(DEMO_SETUP_KEY, false)
        if (hasOpenedDemo && !remoteIsDemo) {
            prefs.putBoolean(DEMO_SETUP_KEY, false, true)
            return false
        }
        // With both conditions met, demo mode still ends once DEMO_CACHE_KEY is true. When that
        // key is unset, the analytics loggedIn flag is used.
        return !prefs.getBoolean(DEMO_CACHE_KEY, ServiceLocator.getAnalytics().loggedIn) && hasOpenedDemo
    }

    fun hasChild(id: String): Boolean {
        for (child in children) {
            if (child.info.id == id) {
                return true
            }
        }
        return false
    }

    /**
     * The tiers are checked in order. Forever gives 1000000, pro charts 500, pro 100, and non-demo
     * 4. Demo non-pro gives 0.
     */
    fun getCloudChildLimit(): Int {
        var limit = 0
        if (prefs.getBoolean(FOREVER_PRO_KEY, false)) {
            limit = 1000000
        } else if (prefs.getBoolean(PRO_CHARTS_KEY, false)) {
            limit = 500
        } else if (isProUser()) {
            limit = 100
        } else if (!isDemoMode()) {
            limit = 4
        }
        return limit
    }

    /**
     * Signed in uses the cloud measurement limit. Signed out in demo mode allows 20. Otherwise it
     * is 100000000.
     */
    val measurementLimit: Int
        get() = if (database.isLoggedIn()) {
            getCloudMeasurementLimit()
        } else if (isDemoMode()) {
            20
        } else {
            100000000
        }

    /**
     * Takes copies of the children whose isFemale() holds, replacing any earlier snapshot.
     * onDestroy later hands them to flushPendingChildren.
     */
    fun snapshotChildren() {
        pendingChildren.clear()

        val owned = children.filter { it.isFemale() }
        for (child in owned) {
            pendingChildren.add(Child(child, true))
        }
    }

    /**
     * Only string entries are taken, and they are added to the existing sets.
     */
    override fun onShareListUpdated(data: Map<String, Any?>) {
        val read = data["read"] as List<*>?
        if (read != null) {
            for (uid in read.filterIsInstance<String>()) {
                sharedReadUids.add(uid)
            }
        }
        val write = data["write"] as List<*>?
        if (write != null) {
            for (uid in write.filterIsInstance<String>()) {
                sharedFullUids.add(uid)
            }
        }
    }

    /**
     * Any photo change redraws every widget, not only the one for this id.
     */
    override fun onPhotoChanged(id: String) {
        refreshAllWidgets()
    }

    override fun onLoggedIn() {
        scope.launch { processEvents() }
    }

    /**
     * The signed-in load has finished: the loaded children are applied, the children kept from
     * before the sign-in are added (and so uploaded) or merged into the loaded ones, then, once
     * photos are loaded, the manager is marked started as after the local load.
     * onFinish is called only when listening is set.
     */
    override fun onDestroy() {
        // The loaded children still wait in the child channel: they are applied first, so that a
        // kept child which the cloud already holds is matched there and not added again.
        scope.launch {
            processEvents()
            // The pending merge runs only after the loaded child events are applied, and before
            // photos are loaded.
            if (!pendingChildren.isEmpty()) {
                flushPendingChildren()
            }
            val photoManager = photoStorage as PhotoCacheManager
            AppUtils.launchJob(photoManager.scope, photoManager.dispatcher, LoadChildPhotosJob(photoManager, childrenForDisplay, {
                // started is set only from the photo job's completion callback, so waitForSync
                // returns false only once photos are loaded.
                started = true
                refreshAllWidgets()
            }, null), 0)
        }
        // This call does not wait for the launched coroutine, so onFinish may run before the merge
        // and photo load complete.
        if (listening) {
            syncListener?.onFinish()
        }
    }

    val childrenForDisplay: ArrayList<Child>
        get() = if (isEmailUnverified()) {
            ownedChildren
        } else {
            ArrayList(children)
        }

    val ownedChildren: ArrayList<Child>
        get() = children.filterTo(ArrayList()) { it.isFemale() }

    fun isEmailUnverified(): Boolean {
        // False whenever signed out, whatever the verification state.
        return database.isLoggedIn() && database.isEmailUnVerified()
    }

    /** How many accounts the children may be shared with, by plan as the cloud child limit. */
    fun getMaxShares(): Int {
        // Forever gives 1000000, pro gives 20, and every other user gets 2, demo mode included.
        return if (prefs.getBoolean(FOREVER_PRO_KEY, false)) {
            1000000
        } else if (isProUser()) {
            20
        } else {
            2
        }
    }

    /**
     * An unset PRO_KEY falls back to the analytics loggedIn flag. A stored value overrides it
     * either way.
     */
    fun isProUser(): Boolean {
        val purchasedGlobal = ServiceLocator.getAnalytics().loggedIn
        return prefs.getBoolean(PRO_KEY, purchasedGlobal)
    }

    /**
     * Signed in uses the cloud child limit. Signed out in demo mode allows 1. Otherwise it is
     * 100000000.
     */
    val childLimit: Int
        get() = if (database.isLoggedIn()) {
            getCloudChildLimit()
        } else if (isDemoMode()) {
            1
        } else {
            100000000
        }
}
