package fr.allano.a360dataloader.amazon.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

@Entity //use this annotation to register the Model as Table
class LoginHistory : Serializable {
    //set the id as the primary key for the table
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    //this variables are automatically Column Name for the table
    var loginOrPesonId: String = ""
    var passwordOrAccesToken: String = ""
    var cognitoToken: String = ""
    var time: Long = 0
    // 0 = history of login/password
    // 1 = history of token
    var type: Int = 0

    constructor()

    fun getDate(): String {
        val dateFormat = "dd/MM/yyyy HH:mm:ss"
        val formatter = SimpleDateFormat(dateFormat);
        return "LC : ${formatter.format(Date(time))}";
    }

    //use this for creating instance of LoginHistory
    constructor(loginOrPesonId: String, password: String, token: String, time: Long) {
        this.loginOrPesonId = loginOrPesonId
        this.passwordOrAccesToken = password
        this.cognitoToken = token
        this.time = time
        type = 1;
    }

    //use this for creating instance of LoginHistory
    constructor(loginOrPesonId: String, password: String, time: Long) {
        this.loginOrPesonId = loginOrPesonId
        this.passwordOrAccesToken = password
        this.cognitoToken = ""
        this.time = time
        type = 0;
    }
}
