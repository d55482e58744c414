package app.offers2;

/**
 * Has no WHERE clause and no parameters, so every row of the table is removed.
 */
public final class DeleteAllGroupsStatement extends q4.k0_2 {

    @Override
    public final String b() {
        return "DELETE FROM `group`";
    }

    public DeleteAllGroupsStatement(q4.a0_2 database) {
        super(database);
    }
}
