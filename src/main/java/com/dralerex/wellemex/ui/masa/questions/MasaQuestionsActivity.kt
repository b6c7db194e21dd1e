/*
 * Shows registration questions from the launching intent in a list and sends the answers as a join
 * request. onCreate sets up the adapter and reads the questions, ticket categories, id and expense
 * from the intent. It then gives them, with a mutable expense holder, to the SubmitClickListener
 * on the complete button. submitJoinRequest, called by AnswerSubmitCallback, turns the adapter's
 * answer map into a JoinRequestModel and observes the view model's result. When an activity
 * launched through activityResultLauncher returns, this screen reports RESULT_OK and closes.
 */
package com.dralerex.wellemex.ui.masa.questions

import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MasaQuestionsBinding
import app.input.BaseActivity
import app.input.JoinRequestObserver
import app.input.ObserverDelegate
import app.input.RegistrationQuestionsAdapter
import app.input.SubmitClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.JoinRequestModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import com.dralerex.wellemex.ui.masa.detail.RegistrationAnswer
import com.dralerex.wellemex.ui.masa.detail.TicketCategory
import com.dralerex.wellemex.ui.brividex.RegistrationQuestionsModel
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref

class MasaQuestionsActivity : BaseActivity<MasaQuestionsBinding>() {

    private val viewModel: MasaDetailViewModel by viewModels()
    /**
     * Not private, so other classes can launch through it, and it is registered at construction,
     * before the activity starts, as the result API requires; any result code from the launched
     * screen is treated alike.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // the detail that opened this screen reloads on RESULT_OK, and shows how the payment went
            setResult(RESULT_OK)
            finish()
        }

    /**
     * Inflates the layout with no parent and binds four required child views; the root must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    override fun createBinding(): MasaQuestionsBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_masa_questions, null, false)
        // Tracks the view being looked up so a missing one can be reported.
        var id = R.id.buttonComplete
        val buttonComplete = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
        if (buttonComplete != null) {
            val linearLayout = rootView as LinearLayout
            id = R.id.progressIndicator
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, id)
            if (progressIndicator != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                if (recyclerView != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, id)
                    if (toolbar != null) {
                        return MasaQuestionsBinding(
                            linearLayout,
                            buttonComplete,
                            progressIndicator,
                            recyclerView,
                            toolbar
                        )
                    }
                }
            }
        }
        // Reached only after a lookup returned null, so id names the missing view, e.g.
        // R.id.recyclerView when the button and progress indicator were found but the list was
        // not.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        // This adapter's answersById map is what AnswerSubmitCallback later passes to
        // submitJoinRequest.
        val adapter = RegistrationQuestionsAdapter(supportFragmentManager)
        val layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        // API 33 added the typed getParcelableArrayListExtra overload, and older versions use the
        // untyped one.
        val questions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("REGISTRATION_QUESTIONS_EXTRA_KEY", RegistrationQuestionsModel::class.java)
        } else {
            intent.getParcelableArrayListExtra<RegistrationQuestionsModel>(
                "REGISTRATION_QUESTIONS_EXTRA_KEY"
            )
        }
        // With no questions extra, the adapter's items are left unchanged; otherwise they are
        // replaced by a clear followed by addAll.
        questions?.let {
            val modifiableItems = it.toMutableList()
            adapter.items.apply {
                clear()
                addAll(modifiableItems)
            }
        }

        // Null when the extra is absent, and it is handed to the listener as is.
        val ticketCategoryList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("TICKET_CATEGORY_EXTRA_KEY", TicketCategory::class.java)
        } else {
            intent.getParcelableArrayListExtra<TicketCategory>(
                "TICKET_CATEGORY_EXTRA_KEY"
            )
        }

        // A missing id or expense becomes an empty string instead of null.
        val masaId = intent.getStringExtra(
            "MASA_ID_EXTRA_KEY"
        ) ?: ""
        // A mutable holder given to SubmitClickListener, so the expense can change after onCreate
        // without rebuilding the listener.
        val expense = Ref.ObjectRef<String>()
        expense.element = intent.getStringExtra(
            "MASA_EXPENSE_EXTRA_KEY"
        ) ?: ""

        val clickListener = SubmitClickListener(
            questionsAdapter = adapter,
            categories = ticketCategoryList,
            activity = this,
            masaId = masaId,
            currencyText = expense,
        )
        viewBinding.buttonComplete.setOnClickListener(clickListener)
    }

    fun submitJoinRequest(
        map: LinkedHashMap<String, Any>,
        masaId: String,
        expense: String,
        ticketTypeId: String?
    ) {
        // Each entry is mapped by its value's runtime type: lists go to answers, and anything else
        // goes to answer as a string, so true becomes "true" and 3 becomes "3".
        val answerSet = map.map {
            when (val value = it.value) {
                is List<*> -> RegistrationAnswer(
                    id = it.key,
                    answers = value as List<String>
                )
                is Boolean -> RegistrationAnswer(
                    id = it.key,
                    answer = value.toString()
                )
                else -> RegistrationAnswer(
                    id = it.key,
                    answer = it.value.toString()
                )
            }
        }
        // ticketTypeId is assigned on the built model, null included.
        val model = JoinRequestModel(
            masaId = masaId,
            registrationAnswers = answerSet
        ).also { model -> model.ticketTypeId = ticketTypeId }
        // Each call adds an observer tied to this activity's lifecycle, and JoinRequestObserver
        // gets the expense and id to handle the outcome.
        viewModel.joinMasa(model = model).observe(
            this,
            ObserverDelegate(JoinRequestObserver(activity = this, expense = expense, masaId = masaId))
        )
    }

}
