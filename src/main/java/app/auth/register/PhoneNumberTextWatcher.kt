/*
 * Formats the register screen's phone field into space-separated groups after each edit, clearing
 * its error first. The allowed flag turns formatting off, and reset marks the edit this watcher
 * makes itself.
 */
package app.auth.register

import android.text.Editable
import android.text.TextWatcher
import app.binding.RegisterBinding
import kotlin.jvm.internal.Ref

public class PhoneNumberTextWatcher(
  private val binding: RegisterBinding,
  private val reset: Ref.BooleanRef,
  private val allowed: Ref.BooleanRef
) : TextWatcher {
  public override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ): Unit {
  }

  public override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ): Unit {
  }

  public override fun afterTextChanged(s: Editable?): Unit {
    binding.textInputEditTextPhone.setError(null)
    // Skips the callback caused by the replace below
    if (reset.element)
      return Unit
    if (s == null || s.isBlank() || !allowed.element)
      return Unit
    reset.element=true
    val value: String = s.toString().replace(" ", "")
    val sb: StringBuilder = StringBuilder(value)
    // Spaces are inserted from the highest index down so that none shifts another: 1234567 gets a
    // space at 6 and then at 3, giving 123 456 7.
    if (value.length > 8)
      sb.insert(8, " ")
    if (value.length > 6)
      sb.insert(6, " ")
    if (value.length > 3)
      sb.insert(3, " ")
    s.replace(0, s.length, sb)
    reset.element=false
  }
}
