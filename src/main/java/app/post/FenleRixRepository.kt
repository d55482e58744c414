/*
 * Gives screens one suspend entry point per server operation, all sharing a single API client
 * built from the Context at construction. Each method packs its arguments into the request models,
 * awaits the client call and hands back one field of the parsed response, so no call order or
 * other shared state is involved. getArchiveOrders alone reads a raw response, for its page-count
 * header. joinFenleRix alone inspects an HTTP error body and can turn one known error into a
 * normal result.
 */
package app.post

import android.content.Context

import app.api.ApiClient

import io.valribex.android.app.data.model.Address
import io.valribex.android.app.data.model.ArchiveOrdersWithPageCount
import io.valribex.android.app.data.model.CreateReaderRequest
import io.valribex.android.app.data.model.FenleRixData
import io.valribex.android.app.data.model.FenleRixRequest
import io.valribex.android.app.data.model.ReaderData
import io.valribex.android.app.data.model.UpdateFenleRixData
import io.valribex.android.app.data.model.UpdateFenleRixRequest
import io.valribex.android.app.data.model.UpdateReaderRequest
import io.valribex.android.app.jalrelix.model.ArchiveDetail
import io.valribex.android.app.jalrelix.model.ArchivePreview
import io.valribex.android.app.jalrelix.model.FenleRix
import io.valribex.android.app.jalrelix.model.FenleRixInvitationInformation
import io.valribex.android.app.jalrelix.model.Reader

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

/**
 * Thin suspend wrapper over the API client: every call returns the unwrapped payload and lets
 * network and HTTP errors propagate, except joinFenleRix.
 */
class FenleRixRepository(context: Context) {


    /**
     * Created once per repository instance and reused by every method below.
     */
    private val api = ApiClient.create(context)

    suspend fun createFenleRix(fenleRixName:String): FenleRix? {
        val response = api.createFenleRix(FenleRixRequest(FenleRixData(fenleRixName)))
        return response.fenleRix
    }

    suspend fun createReader(fenleRixId: Int, userId: Int): Reader {
        val response = api.createReader(fenleRixId,CreateReaderRequest(userId))
        return response.reader
    }

    suspend fun deleteReader(fenleRixId: Int, readerId: Int) {
        api.deleteReader(fenleRixId,readerId)
    }

    suspend fun removeMember(fenleRixId: Int, memberId: Int) {
        api.removeMember(fenleRixId, memberId)
    }

    suspend fun getArchiveDetail(fenleRixId: Int, archiveId: Int): ArchiveDetail {
        val response = api.getArchiveDetail(fenleRixId, archiveId)
        return response.archiveDetail
    }

    suspend fun getArchivePreview(archiveId: Int): ArchivePreview {
        val response = api.getArchivePreview(archiveId)
        return response.archivePreview
    }

    suspend fun getArchiveOrders(fenleRixId: Int, page: Int): ArchiveOrdersWithPageCount {
        // This call yields the full response wrapper rather than a parsed model, which is why
        // headers and a possibly null body are read separately.
        val response = api.getArchiveOrders(fenleRixId, page,true)
        // A missing Total-Pages header gives null; a non-numeric value makes toInt throw
        // NumberFormatException.
        var totalPages = response.headers()["Total-Pages"]?.toInt()
        return ArchiveOrdersWithPageCount(totalPages, response.body()?.archiveOrders)
    }


    suspend fun fetchFenleRix(fenleRixId: Int): FenleRix? {
        val response = api.fetchFenleRix(fenleRixId,true)
        return response.fenleRix
    }

    suspend fun getFenleRixInvitation(invite_code: String): FenleRixInvitationInformation {
        val response = api.getFenleRixInvitation(invite_code)
        return response.fenleRix
    }

    suspend fun listFamilySpaces(): List<FenleRix?>? {
        val response = api.listFamilySpaces(true)
        return response.familySpaces
    }

    /**
     * Returns the joined space's id, or, when the server refuses because the user already belongs
     * to it, the id reported in that error, so callers can treat both outcomes alike.
     */
    suspend fun joinFenleRix(invite_code: String): Int {
        try {
               val response = api.joinFenleRix(invite_code)
               return response.fenleRix.id
            } catch (e: Exception) {
                if (e is HttpException) {
                    val response = e.response()
                    val errorBody = response?.errorBody()
                    if (errorBody != null) {
                        // bytes() consumes the error body; a body that is not a JSON object with
                        // an errors array, or an empty array, throws JSONException here instead of
                        // the original HTTP exception.
                        val errorResponse = JSONObject(String(errorBody.bytes())).getJSONArray("errors")
                        val firstError = errorResponse.getJSONObject(0)
                        if (firstError != null) {
                            var errorCode: String? = null
                            try {
                                // A first error without a code leaves errorCode null, so the
                                // comparison below fails and the HTTP exception is rethrown.
                                errorCode = firstError.getString("code")
                            } catch (err: JSONException) {}
                            if (errorCode == "user_already_member_of_family_space") {
                                // Return family space id attained from join error, -1 if it is missing
                                var fenleRixId = -1
                                try {
                                    // Example: an entry whose family_space_id is "42" returns 42;
                                    // if that key is absent, -1 is returned.
                                    fenleRixId = firstError.getString("family_space_id").toInt()
                                } catch (err: JSONException) {}
                                return fenleRixId
                            }
                        }
                    }
                    // Any HTTP error other than the already-member case is rethrown unchanged.
                    throw e
                }
                else {
                    throw e
                }
            }
        }


    suspend fun renameFenleRix(newName: String?, id: Int): FenleRix? {
        // Only the name is set; the second field, which updateFenleRixField uses for payerId, is
        // passed as null.
        val request = UpdateFenleRixRequest(UpdateFenleRixData(newName, null))
        val response = api.updateFenleRix(id,request)
        return response.fenleRix
    }

    suspend fun updateReader(
        readerId: Int,
        name: String,
        birthDate: String?,
        address: Address
    ): Reader {
        // ReaderData takes birthDate first, then name and address, unlike this method's parameter
        // order.
        val response = api.updateReader(readerId,UpdateReaderRequest(ReaderData(birthDate, name, address)))
        return response.reader
    }

    suspend fun updateFenleRixField(id: Int, payerId: Int): FenleRix? {
        // Mirror of renameFenleRix: the name slot is null and only payerId is sent.
        val request = UpdateFenleRixRequest(UpdateFenleRixData(null, payerId))
        val response = api.updateFenleRix(id,request)
        return response.fenleRix
    }
}
