/*
 * A form screen for a new or an existing child. onCreate inflates the binding, gets
 * ChildDetailViewModel through a factory given the IO dispatcher, registers the permission and
 * photo launchers, and gives each view and LiveData a numbered listener or observer kind. The
 * form's dates live in the model (dateSet with referenceDate, hasDueDate with selectedDate), not
 * in the views. save reads them and runs RefreshChildCoroutine in the model's scope, setting
 * loadState to LOADING as the initial load does.
 */
package com.syterel.childgrowthtracker.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.chart2.AddChildAction;
import app.chart2.AddChildClickListener;
import app.chart2.AddChildObserver;
import app.chart2.AddChildResultHandler;
import app.chart2.BaseAppActivity;
import app.date.DateFactory;
import app.growth.AppUtils;
import app.viewmodel.ChildDetailViewModel;
import app.viewmodel.DispatcherViewModelFactory;
import app.viewmodel.RefreshChildCoroutine;
import databinding.AddChildBinding;
import growth.chart.LoadState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

/**
 * Adds a child, or edits the child whose id comes in CURRENT_CHILD_ID_STRING: name, sex, birth and
 * due dates (by date or by gestational age), notes and a photo. Its listeners, observers and
 * actions live in app.chart2; the state is ChildDetailViewModel's.
 */
public final class AddChild extends BaseAppActivity {
    /** Read by the listeners so that this class is initialized. */
    public static int REQUEST_CODE;

    /**
     * Set in onCreate and null before it; public so the app.chart2 listeners and observers can
     * reach it.
     */
    public ChildDetailViewModel viewModel;
    public AddChildBinding binding;
    /** The child's extra rows are shown (ChildDetailViewModel's Child.isFemale). */
    public boolean female = true;
    /**
     * Both launchers are registered in onCreate, as the activity-result library requires
     * registering before the activity starts.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    public ActivityResultLauncher<Intent> photoLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddChildBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The provider hands back the same model after the activity is recreated, which lets the
        // load below run only once.
        viewModel = new ViewModelProvider(this, new DispatcherViewModelFactory(getApplication(), Dispatchers.getIO(), 0)).get(ChildDetailViewModel.class);
        // The second argument picks the handler's kind: 0 handles the permission answer, 1 the
        // picked photo.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AddChildResultHandler(this, 0));
        photoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AddChildResultHandler(this, 1));

        // One listener class serves all eight views; the number chooses its action, from 0 for
        // delete photo to 7 for the photo itself.
        binding.deletePhoto.setOnClickListener(new AddChildClickListener(this, 0));
        binding.rotateRight.setOnClickListener(new AddChildClickListener(this, 1));
        binding.rotateLeft.setOnClickListener(new AddChildClickListener(this, 2));
        binding.birthDateLayout.setEndIconOnClickListener(new AddChildClickListener(this, 3));
        binding.dueDateLayout.setEndIconOnClickListener(new AddChildClickListener(this, 4));
        binding.birthDateInput.setOnClickListener(new AddChildClickListener(this, 5));
        binding.dueDateInput.setOnClickListener(new AddChildClickListener(this, 6));
        binding.photoView.setOnClickListener(new AddChildClickListener(this, 7));
        binding.cancelButton.setOnClickListener(v -> new AddChildAction(this, 4).invoke());
        binding.saveButton.setOnClickListener(v -> save());
        binding.birthDateLayout.setEndIconVisible(false);
        binding.dueDateLayout.setEndIconVisible(false);

        // Observer kinds 0 to 5, one for each of the model's LiveData fields.
        viewModel.loadState.observe(this, new AddChildObserver(this, 0));
        viewModel.photoLiveData.observe(this, new AddChildObserver(this, 1));
        viewModel.selectedChild.observe(this, new AddChildObserver(this, 2));
        viewModel.firstDateText.observe(this, new AddChildObserver(this, 3));
        viewModel.secondDate.observe(this, new AddChildObserver(this, 4));
        viewModel.ageText.observe(this, new AddChildObserver(this, 5));

        // The child is loaded once; a screen made again (rotation) keeps the model's state.
        if (getLastNonConfigurationInstance() == null) {
            String childId = getIntent().getStringExtra("com.growthtracker.CURRENT_CHILD_ID_STRING");
            // A missing extra becomes "", which marks a new child: for an absent id, length() is
            // 0, so hasSelectedChild is false.
            viewModel.childId = childId == null ? "" : childId;
            viewModel.hasSelectedChild = viewModel.childId.length() > 0;
            // LOADING is set before the job starts, so the kind 0 observer sees it before
            // loadChild finishes.
            viewModel.loadState.setValue(LoadState.LOADING);
            AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(),
                    (scope, cont) -> viewModel.loadChild(getApplicationContext(), (Continuation) cont), 2);
        }
    }

    /**
     * Checks the form (a name, a birthday not in the future) and shows what is wrong; else stores the
     * child, and the model's GO_BACK closes the screen.
     */
    public void save() {
        String name = String.valueOf(binding.nameInput.getText()).trim();
        // Old errors are cleared first so that a message does not stay on screen once its field is
        // corrected.
        binding.nameLayout.setError(null);
        binding.birthDateLayout.setError(null);
        // The name is trimmed, so one made only of spaces counts as empty.
        if (name.length() == 0) {
            binding.nameLayout.setError(getString(R.string.enter_name));
            return;
        }
        // Checked only when a birth date is set; the comparison is strict, so a birthday of today
        // passes and one of tomorrow's day number fails.
        if (viewModel.dateSet && viewModel.referenceDate.dayNumber() > DateFactory.today().dayNumber()) {
            binding.birthDateLayout.setError(getString(R.string.birthday_in_future));
            return;
        }
        // Built from the model's child; the form's name, notes, gender and dates then overwrite
        // it.
        Child child = new Child(viewModel.getChild(), true);
        child.setName(name);
        child.setNotes(String.valueOf(binding.notesInput.getText()));
        // Female maps to 2 and anything else to 1, including no radio button checked (-1).
        child.setGender(binding.genderGroup.getCheckedRadioButtonId() == R.id.gender_female ? 2 : 1);
        // A date that was never chosen is stored as null.
        child.info.birthDate = viewModel.dateSet ? viewModel.referenceDate : null;
        child.info.dueDate = viewModel.hasDueDate ? viewModel.selectedDate : null;
        // Shows loading while RefreshChildCoroutine stores the child.
        viewModel.loadState.setValue(LoadState.LOADING);
        AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), new RefreshChildCoroutine(viewModel, child), 2);
    }

    /**
     * Returns the same field as getViewModel.
     */
    public ChildDetailViewModel viewModel() {
        return viewModel;
    }

    public ChildDetailViewModel getViewModel() {
        return viewModel;
    }

    /** Opens the picker of images; the result goes to AddChildResultHandler. */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        photoLauncher.launch(intent);
    }

    /**
     * After the permission is granted, goes straight to the picker.
     */
    public void onPermissionGranted() {
        pickPhoto();
    }

    public void setInputsEnabled(boolean enabled) {
        binding.nameInput.setEnabled(enabled);
        binding.notesInput.setEnabled(enabled);
        binding.birthDateInput.setEnabled(enabled);
        binding.dueDateInput.setEnabled(enabled);
        binding.photoView.setEnabled(enabled);
        binding.saveButton.setEnabled(enabled);
        // Disabling a RadioGroup does not disable its buttons, so each child view is disabled in
        // turn.
        for (int i = 0; i < binding.genderGroup.getChildCount(); i++) {
            binding.genderGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /** Shows the photo's rotate and delete buttons (VISIBLE) or hides them (INVISIBLE) with the photo. */
    public void setPhotoVisibility(int visibility) {
        binding.rotateLeft.setVisibility(visibility);
        binding.rotateRight.setVisibility(visibility);
        binding.deletePhoto.setVisibility(visibility);
    }
}
