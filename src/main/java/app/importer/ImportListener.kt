package app.importer

/** The screen that starts an export or import: its selection and its progress indicator. */
interface ImportListener {
    fun clearSelection()
    fun showProgress()
    fun hideProgress()
}
