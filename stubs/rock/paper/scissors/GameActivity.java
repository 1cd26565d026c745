// Stand-in for the game: the activity that the download config's className names.
package rock.paper.scissors;

import android.app.Activity;

public class GameActivity extends Activity {
}
