package app.creation.editor

/** The sign-in sheet's answer: once signed in, the card goes on to its next page. */
internal class BooleanActionHandler(private val fragment: SideEditionFragment) : (Boolean) -> Unit {
    override fun invoke(loggedIn: Boolean) {
        if (loggedIn) fragment.onNext()
    }
}
