package app.offers2;

import io.valribex.android.app.data.model.Group;

/**
 * Deletes by id only. Name and contactIds of the passed Group play no part in which row goes.
 */
public final class GroupDeleteStatement extends q4.m_2 {

    @Override
    public final void d(v4.f_2 statement, Object entity) {
        // Placeholder 1 is the only parameter in the DELETE below.
        statement.F(1, ((Group) entity).getId());
    }

    @Override
    public final String b() {
        return "DELETE FROM `Group` WHERE `id` = ?";
    }

    public GroupDeleteStatement(q4.a0_2 database) {
        super(database);
    }
}
