package app.history.ui

// Resets paging to the first page and reloads the orders.
class RefreshTriggerLambda(private val owner: OrdersFragment) : (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored; every call restarts paging from page 1.
     */
    override fun invoke(p1: Boolean) {
        val vm = owner.viewModel
        vm.page = 1
        vm.loadOrders()
    }
}
