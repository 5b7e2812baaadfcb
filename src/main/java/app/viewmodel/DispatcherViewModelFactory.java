/*
 * Creates view models that need both the Application and a CoroutineDispatcher. The integer type
 * fixed at construction picks the class, and every product receives the same dispatcher.
 */
package app.viewmodel;

import android.app.Application;

import kotlinx.coroutines.CoroutineDispatcher;
import app.growth.AppUtils;

public final class DispatcherViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

    public final CoroutineDispatcher dispatcher;

    public final Application application;

    public final int type;

    public DispatcherViewModelFactory(Application application, CoroutineDispatcher dispatcher, int type) {
        super();
        // Only the dispatcher is null-checked here; a null application is passed on unchecked to
        // whichever view model is built.
        AppUtils.checkParameterNotNull(dispatcher, "dispatcher");
        this.application = application;
        this.dispatcher = dispatcher;
        this.type = type;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class someParam) {
        // The requested class is ignored: with type 2 a GrowthChartViewModel comes back; any type
        // other than 0, 1 or 2 gives a ChartViewModel.
        switch (type) {
            case 0: return new ChildDetailViewModel(this.application, dispatcher);
            case 1: return new ChartViewModel3(this.application, dispatcher);
            case 2: return new GrowthChartViewModel(this.application, dispatcher);
            default: return new ChartViewModel(application, dispatcher);
        }
    }
}
