/*
 * A Hilt view model with no fields or dependencies; loading the class only logs its name.
 */
package cyd.boskoop.viewmodels;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import unnamed.SecurityUtils;
import androidx.lifecycle.ViewModel;

@HiltViewModel
public class MainActivityViewModel extends ViewModel {

    static {
        String name = MainActivityViewModel.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    @Inject
    public MainActivityViewModel() {
    }

}
