package live.gles;

/**
 * The off-screen frame buffer of the camera preview's GL filters. The streaming screens create one;
 * no filter draws into it.
 */
public class FBO {
}
