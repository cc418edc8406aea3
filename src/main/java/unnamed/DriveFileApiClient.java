/*
 * Turns HTTP connections opened by subclasses into Drive results. Each public method asks one
 * abstract open method for a connection, then either checks its status code or parses its body
 * into a DriveFileEntity. upload and createFolder go through parseEntity, which maps a 2xx JSON
 * body through entityMapper and throws IOException carrying the server's error text otherwise.
 * isCreated and isDeleted only compare the response code.
 */
package unnamed;

import com.google.gson.JsonObject;

import digit.apimanagement.DriveFileEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Generic base class for {@link DriveFileApi}.
 * <p>
 * Implements common DriveFileEntity fetch, update and delete logic,
 * leaving connection establishment to subclasses.
 */
public abstract class DriveFileApiClient implements DriveFileApi {

    /**
     * Turns the parsed JSON object of a successful response into the entity returned by
     * parseEntity.
     */
    public final EntityDeserializer entityMapper;

    public final HttpHelper jsonParser;
    public final EntityDeserializer fallbackMapper;


    public DriveFileApiClient(EntityDeserializer cloudStorageEntityJsonFactory, EntityDeserializer secureFileEntityJsonFactory, EntityDeserializer driveFileEntityCustomJsonFactory, HttpHelper jsonParser) {
        this.entityMapper = cloudStorageEntityJsonFactory;
        this.jsonParser = jsonParser;
        this.fallbackMapper = driveFileEntityCustomJsonFactory;
    }

    @Override
    public DriveFileEntity upload(String driveFileId, ResponseWriter fileInfoSource, String accessToken, String kind) throws IOException {
        HttpURLConnection connection = openFetchConnection(driveFileId, fileInfoSource, accessToken, kind);
        return parseEntity(connection);
    }

    @Override
    public final boolean isCreated(String userId, DriveFileEntity driveFileEntity, String accessToken,boolean filesList) throws IOException {
        HttpURLConnection connection = openUpdateConnection(userId, driveFileEntity, accessToken, filesList);
        // Only exactly 200 counts as created, so another 2xx code such as 201 returns false.
        return connection.getResponseCode() == 200;
    }

    @Override
    public DriveFileEntity createFolder(String driveFileId, String accessToken, String kind) throws IOException {
        HttpURLConnection connection = openPlainConnection(driveFileId, accessToken, kind);
        return parseEntity(connection);
    }

    @Override
    public final boolean isDeleted(DriveFileEntity entity, String userId, String accessToken) throws IOException {
        HttpURLConnection connection = openDeleteConnection(entity, userId, accessToken);
        // Only 204 No Content counts as deleted, so a 200 reply with a body returns false.
        return connection.getResponseCode() == 204;
    }


    /**
     * Any code from 200 to 299 counts as success. The body must be a JSON object, which
     * HttpHelper.readJsonObject reads, and the mapper's result is cast to DriveFileEntity.
     */
    public final DriveFileEntity parseEntity(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
            InputStream inputStream = connection.getInputStream();
            JsonObject mainJsonObject = HttpHelper.readJsonObject(inputStream);
            return (DriveFileEntity) this.entityMapper.toModel(mainJsonObject);
        }
        // Both streams close when the block exits, including when the exception is thrown. With no
        // error stream, only the status code goes into the message, for example "status : 404".
        try (InputStream errorStream = connection.getErrorStream(); ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            if (errorStream == null) {
                throw new IOException("getDriveFileEntityFromConnection: status : " + connection.getResponseCode());
            }
            // Copies the error body in chunks of up to 40960 bytes until read returns -1, then
            // decodes it with the platform default charset for the exception message.
            byte[] data = new byte[40960];
            while (true) {
                int read = errorStream.read(data);
                if (read == -1) {
                    break;
                }
                outputStream.write(data, 0, read);
            }
            outputStream.flush();
            throw new IOException("getDriveFileEntityFromConnection: errorStream : " + new String(outputStream.toByteArray()));
        }
    }

    /**
     * Each open method serves one public method: plain for createFolder, fetch for upload, update
     * for isCreated and delete for isDeleted. The returned connection is only read here for its
     * status and streams.
     */
    public abstract HttpURLConnection openPlainConnection(String driveFileId, String streamWrapperFactory, String cloudStorageProvider) throws IOException;

    public abstract HttpURLConnection openFetchConnection(String driveFileApi, ResponseWriter cloudStorageProvider, String accessToken, String streamWrapperFactory) throws IOException;


    public abstract HttpURLConnection openUpdateConnection(String driveFileId, DriveFileEntity key, String cloudStorageProvider, boolean accessToken) throws IOException;


    public abstract HttpURLConnection openDeleteConnection(DriveFileEntity key, String cloudStorageProvider, String accessToken) throws IOException;

}
