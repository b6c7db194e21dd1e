/*
 * Base activity generic over a view binding. The subclass builds the binding in createBinding, and
 * onCreate makes its root the content view. The toolbar home button is routed to the back
 * dispatcher. A touch that lands outside a focused EditText clears its focus and hides the soft
 * keyboard.
 */
package app.ui2

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T
    /**
     * Subclasses can set this false to keep the keyboard open on outside touches.
     */
    var hideKeyboardOnTouch = true
    abstract fun createBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = createBinding()
        setContentView(viewBinding.root)
    }

    /**
     * Final, so home handling cannot be overridden; any other item falls through to the
     * superclass.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Checking only ACTION_DOWN runs the test once per gesture rather than on every move
        // event.
        if (hideKeyboardOnTouch && ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val r = Rect()
                v.getGlobalVisibleRect(r)
                // Raw coordinates are screen-based, matching the global rect filled above.
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(ev)
    }

    fun showToast(id: Int) {
        Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show()
    }
}
