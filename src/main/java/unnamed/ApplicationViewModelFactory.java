/*
 * Creates view models by reflection, giving each class assignable to ApplicationViewModel an
 * Application and sending all other classes to the parent factory's create. The Application is the
 * one passed to the constructor or, when that is null, the one found in the extras under
 * APPLICATION_KEY. The single-argument create works only when the constructor received an
 * Application; otherwise callers must use the extras overload.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class ApplicationViewModelFactory extends ViewModelFactory {
    public static ApplicationViewModelFactory instance;
    public final Application application;

    public ApplicationViewModelFactory(Application application) {
        super(3);
        this.application = application;
    }

    public final gw0 createWithApplication(Class modelClass, Application application) {
        if (ApplicationViewModel.class.isAssignableFrom(modelClass)) {
            gw0 vm;
            try {
                // The class needs a public constructor taking exactly one Application; each of the
                // four reflective failures is rethrown as a RuntimeException naming the class.
                vm = (gw0) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of ".concat(modelClass.getName()), e);
            } catch (IllegalAccessException e2) {
                throw new RuntimeException("Cannot create an instance of ".concat(modelClass.getName()), e2);
            } catch (InstantiationException e3) {
                throw new RuntimeException("Cannot create an instance of ".concat(modelClass.getName()), e3);
            } catch (InvocationTargetException e4) {
                throw new RuntimeException("Cannot create an instance of ".concat(modelClass.getName()), e4);
            }
            return vm;
        }
        return super.create(modelClass);
    }

    @Override
    public final gw0 create(Class modelClass, ExtrasMap extras) {
        // A stored Application wins over anything in extras, so extras are not read at all in that
        // case.
        if (this.application != null) {
            return create(modelClass);
        }
        Application app = (Application) extras.get(CoroutineExceptionKey.APPLICATION_KEY);
        if (app != null) {
            return createWithApplication(modelClass, app);
        }
        // Without any Application, plain classes can still be built by the parent, but
        // application-dependent ones cannot.
        if (ApplicationViewModel.class.isAssignableFrom(modelClass)) {
            throw new RuntimeException("CreationExtras must have an application by `APPLICATION_KEY`");
        }
        return super.create(modelClass);
    }

    @Override
    public final gw0 create(Class modelClass) {
        if (this.application != null) {
            return createWithApplication(modelClass, this.application);
        }
        throw new UnsupportedOperationException("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
    }
}
