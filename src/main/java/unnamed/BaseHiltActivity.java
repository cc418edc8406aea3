package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * This class only joins AppCompatActivity with Hilt's GeneratedComponentManagerHolder. It is what
 * remains of the external file activity, whose event bus the activity component still injects.
 */
public abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManagerHolder
{
    public EventDispatcher2 _eventBus;
}
