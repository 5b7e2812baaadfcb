/*
 * Builds Application-backed view models for a ViewModelProvider. The class is chosen by the
 * integer type fixed at construction, not by the class the provider asks for, so one factory
 * instance always yields the same kind of view model.
 */
package app.viewmodel;

import android.app.Application;

public final class AppViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

    public final Application application;

    public final int type;

    public AppViewModelFactory(Application application, int type) {
        super();
        this.type = type;
        this.application = application;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class modelClass) {
        // modelClass is never read: a factory built with type 3 returns a ChartListViewModel
        // whatever class is requested.
        switch (this.type) {
            case 0: return new UserViewModel(this.application);
            case 1: return new ChildListViewModel(this.application);
            case 2: return new ChildShareViewModel(this.application);
            case 3: return new ChartListViewModel(this.application);
            case 4: return new AddMeasurementViewModel(this.application);
            case 5: return new SharingViewModel(this.application);
            case 6: return new ChartViewModel2(this.application);
            // Any type outside 0 to 6, negatives included, falls through to ChildListViewModel2.
            default: return new ChildListViewModel2(this.application);
        }
    }


}
