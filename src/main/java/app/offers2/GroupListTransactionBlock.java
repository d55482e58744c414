/*
 * Adapts the repository's default syncGroups body into a one-argument function for Room's
 * withTransaction, which passes the continuation as that argument, so the body runs inside one
 * transaction.
 */
package app.offers2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class GroupListTransactionBlock implements Function1 {

    public final GroupDaoImpl dao;
    public final List groups;

    @Override
    public final Object invoke(Object obj) {
        return GroupRepository.DefaultImpls.syncGroups(this.dao, this.groups, (Continuation) obj);
    }

    public GroupListTransactionBlock(GroupDaoImpl dao, List groups) {
        super();
        this.dao = dao;
        this.groups = groups;
    }
}
