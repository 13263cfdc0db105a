/*
 * Checks the generated view-binding classes against their layouts. Each binding is inflated
 * through an inflater themed with AppTheme. Every public field must hold the view whose resource
 * id, turned from snake_case into camelCase, is the field's name, and that view must be the one
 * findViewById returns from the root. A second test removes a required view and checks that bind
 * names it by its full resource name.
 */
package net.garnovan.android.crazingmath.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.facebook.internal.FacebookInitProvider;

import net.garnovan.android.crazingmath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Matches an underscore together with the character after it, and the replacement upper-cases
     * that character; for example, device_adapter_name gives deviceAdapterName.
     */
    private static final Pattern UNDERSCORE = Pattern.compile("_(.)");

    private LayoutInflater inflater() {
        // What Android does from the manifest: the Facebook SDK is set up before any ShareButton.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "net.garnovan.android.crazingmath.FacebookInitProvider");
        // Inflating under R.style.AppTheme lets attributes that the layouts take from the theme
        // resolve.
        return LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void eachBindingHoldsTheViewsOfItsLayout() throws Exception {
        LayoutInflater inflater = inflater();
        ViewBinding[] bindings = {
                MainMenuActivityBinding.inflate(inflater),
                GamePlayActivityBinding.inflate(inflater),
                ConnectActivityBinding.inflate(inflater),
                DeviceAdapterBinding.inflate(inflater),
                FragmentDialogPlayModeBinding.inflate(inflater),
                SimpleIntegerAdapterBinding.inflate(inflater),
                TwitterInputTextDialogBinding.inflate(inflater)};
        for (ViewBinding binding : bindings) {
            View root = binding.getRoot();
            // Every field is the view of its own id in this root (a swapped field names another id).
            for (Field field : binding.getClass().getFields()) {
                // A null field would throw NullPointerException at getId, which also fails the
                // test.
                View view = (View) field.get(binding);
                String id = root.getResources().getResourceEntryName(view.getId());
                assertEquals(field.getName(),
                        UNDERSCORE.matcher(id).replaceAll(m -> m.group(1).toUpperCase()));
                // assertSame also catches a field holding a view with the right id that is not the
                // first such view under this root.
                assertSame(view, root.findViewById(view.getId()));
            }
        }
    }

    @Test
    public void bindNamesTheMissingView() {
        View root = DeviceAdapterBinding.inflate(inflater()).getRoot();
        View name = root.findViewById(R.id.device_adapter_name);
        ((ViewGroup) name.getParent()).removeView(name);
        // bind looks up each required id and throws NullPointerException naming the missing one in
        // package:id/name form.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> DeviceAdapterBinding.bind(root));
        assertEquals("Missing required view with ID: net.garnovan.android.crazingmath:id/device_adapter_name",
                e.getMessage());
    }
}
