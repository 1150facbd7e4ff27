/*
 * Shows the names of pending documents and, when the accept button is clicked, sends them with the
 * stored access token to DocumentDialoagVM. It observes the result to enable the button, show
 * errors or close. create stores the list in a companion field that onViewCreated reads, so every
 * instance shows whatever create stored last. On success the dialog is dismissed before the
 * listener, if set, is called.
 */
package fb

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zentevik.R
import com.zentevik.api.responseModel.DocumentsItem
import com.zentevik.ui.viewmodel.DocumentDialoagVM
import status.Status

/**
 * Lists the documents the signed-in user has to accept (pendingDocuments) and accepts them on the
 * backend; once all are accepted it closes and tells its listener.
 */
class DocumentsDialog : DialogFragment() {

    fun interface Listener {
        fun onDocumentsAccepted()
    }

    /**
     * Not kept in saved state; a dialog the system recreates starts with null here and then only
     * dismisses itself on success.
     */
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_documents, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val documents = pendingDocuments
        view.findViewById<TextView>(R.id.txtDocuments).text =
            documents.joinToString("\n") { it.displayConfig ?: it.configName.orEmpty() }
        val error = view.findViewById<TextView>(R.id.txtDocumentsError)
        val accept = view.findViewById<Button>(R.id.btnAcceptDocuments)
        // Scoped to this dialog, built by the screen's view-model factory.
        val viewModel = ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory)[DocumentDialoagVM::class.java]
        // Observed with the view's lifecycle, so updates stop once the dialog's view is destroyed;
        // the button stays disabled while the status is LOADING.
        viewModel.documentAcceptResult.observe(viewLifecycleOwner) { result ->
            accept.isEnabled = result.status != Status.LOADING
            when (result.status) {
                Status.SUCCESS -> {
                    dismiss()
                    listener?.onDocumentsAccepted()
                }
                Status.ERROR -> {
                    error.visibility = View.VISIBLE
                    error.text = result.message
                }
                Status.LOADING -> error.visibility = View.GONE
            }
        }
        accept.setOnClickListener {
            // With no saved token the click does nothing and no request is made.
            val token = requireContext().getSharedPreferences("immersion_preference", Context.MODE_PRIVATE)
                .getString("PREF_KEY_ACCESS_TOKEN", null) ?: return@setOnClickListener
            viewModel.acceptDocuments(token, documents)
        }
    }

    companion object {
        /** The documents the dialog made last shows. */
        var pendingDocuments: List<DocumentsItem> = emptyList()

        fun create(documents: List<DocumentsItem>): DocumentsDialog {
            pendingDocuments = documents
            return DocumentsDialog()
        }
    }
}
