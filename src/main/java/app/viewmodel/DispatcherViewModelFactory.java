package app.viewmodel;

import android.app.Application;

import concurrency.CoroutineDispatcher;
import app.growth.AppUtils;

public final class DispatcherViewModelFactory extends androidx.lifecycle.d1_2 {

    public final CoroutineDispatcher dispatcher;

    public final Application application;

    public final int type;

    public DispatcherViewModelFactory(Application application, kotlinx.coroutines.scheduling.d_2 dispatcher, int type) {
        super();
        AppUtils.checkParameterNotNull(dispatcher, "dispatcher");
        this.application = application;
        this.dispatcher = dispatcher;
        this.type = type;
    }

    @Override
    public final androidx.lifecycle.ViewModel a(Class someParam) {
        // The class argument is ignored and type picks the model. Any type other than 0, 1 or 2
        // gives ChartViewModel, and every model gets the dispatcher checked in the constructor.
        switch (type) {
            case 0: return new ChildDetailViewModel(this.application, dispatcher);
            case 1: return new ChartViewModel3(this.application, dispatcher);
            case 2: return new GrowthChartViewModel(this.application, dispatcher);
            default: return new ChartViewModel(application, dispatcher);
        }
    }
}
